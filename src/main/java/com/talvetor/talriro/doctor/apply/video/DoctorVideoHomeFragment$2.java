/*
 * Loads one page of a doctor's comments in the background. It asks the server stub for the page
 * after the list view's current one and copies that response's page and record totals onto the
 * fragment's list view. It then posts an update of the total-count line to the UI thread and
 * returns the page's comments.
 */
package com.talvetor.talriro.doctor.apply.video;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.entity.Comment;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class DoctorVideoHomeFragment$2 extends ThrowableLoader<List<Comment>> {
   final DoctorVideoHomeFragment fragment;

   DoctorVideoHomeFragment$2(DoctorVideoHomeFragment fragment, Context context, List<Comment> data) {
      super(context, data);
      this.fragment = fragment;
   }

   @Override
   public List<Comment> loadData() throws OperationFailedException, IOException, ParseException, JSONException {
      // The type filter holds the single value 1.
      List<Integer> consultTypes = new ArrayList<Integer>();
      consultTypes.add(Integer.valueOf(1));
      // Each request asks for 10 comments starting at the page after getCurrentPage, so a current
      // page of 0 requests page 1, and a current page of 3 requests page 4.
      final ResultListEntity<Comment> listEntity = this.fragment.mStub.getComments(this.fragment.doctor.getDoctorId(), 10, this.fragment.getListView().getCurrentPage() + 1, consultTypes);
      // The totals come from the same response as the comments, so the list view's paging matches
      // this page.
      this.fragment.listView.setTotalPageNumber(listEntity.getTotalPageNumber());
      this.fragment.listView.setRecordCount(listEntity.getRecordCount());
      // The count line shows only when at least one page exists; otherwise it is hidden. The
      // change is posted to the line, so it runs on the main thread.
      this.fragment.totalCountView.post(new Runnable() {
         @Override
         public void run() {
            if(listEntity.getTotalPageNumber() > 0) {
               fragment.totalCountView.setVisibility(View.VISIBLE);
               TextView totalView = fragment.totalCountView;
               Resources resources = fragment.getResources();
               Object[] formatArgs = new Object[]{"" + listEntity.getRecordCount()};
               totalView.setText(resources.getString(2131165989, formatArgs));
            } else {
               fragment.totalCountView.setVisibility(View.GONE);
            }
         }
      });

      // Only the comments are returned; the totals reach the fragment through the calls above.
      return listEntity.getResultList();
   }
}
