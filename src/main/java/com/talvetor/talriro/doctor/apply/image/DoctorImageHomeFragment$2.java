/*
 * Loader behind the fragment's comment list. Each load fetches the next page of comments for the
 * fragment's doctor and stores the paging totals on the fragment's list view before it returns the
 * rows.
 */
package com.talvetor.talriro.doctor.apply.image;

import android.content.Context;

import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.entity.Comment;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class DoctorImageHomeFragment$2 extends ThrowableLoader {
   final DoctorImageHomeFragment fragment;

   DoctorImageHomeFragment$2(DoctorImageHomeFragment fragment, Context context, List data) {
      super(context, data);
      this.fragment = fragment;
   }

   @Override
   public Object loadData() throws OperationFailedException, IOException, ParseException, JSONException {
      return this.loadComments();
   }

   public List<Comment> loadComments() throws OperationFailedException, IOException, ParseException, JSONException {
      List<Integer> filterList = new ArrayList<Integer>();
      filterList.add(Integer.valueOf(1));
      // Requests pages of 10 comments filtered by the single value 1. The page number is one past
      // the list's current page, so a current page of 0 loads page 1.
      ResultListEntity resultListEntity = this.fragment.mStub.getComments(this.fragment.doctorEntity.getDoctorId(), 10, this.fragment.getListView().getCurrentPage() + 1, filterList);
      // The totals are set before the list is returned, so onLoadFinished can read the record
      // count for the titles.
      this.fragment.listView.setTotalPageNumber(resultListEntity.getTotalPageNumber());
      this.fragment.listView.setRecordCount(resultListEntity.getRecordCount());
      return resultListEntity.getList();
   }
}
