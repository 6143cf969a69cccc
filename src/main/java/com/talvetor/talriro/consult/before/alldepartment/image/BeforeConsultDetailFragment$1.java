/*
 * Loads one page of a consult's history per call for BeforeConsultDetailFragment, reading and
 * advancing that fragment's pageIndex and totalPages fields. Paging state therefore lives in the
 * fragment and carries over between loader instances. Each successful fetch stores the server's
 * total and passes it to the paged list view.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import android.content.Context;

import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.consult.before.expert.image.OtherConsultDetailEntity;
import com.talvetor.talriro.consult.before.expert.image.OtherConsultHistory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class BeforeConsultDetailFragment$1 extends ThrowableLoader<List<OtherConsultHistory>> {
	final BeforeConsultDetailFragment fragment;

	BeforeConsultDetailFragment$1(BeforeConsultDetailFragment fragment, 
			Context context, List<OtherConsultHistory> list){
		super(context, list);
		this.fragment = fragment;
	}

    @Override
    public List<OtherConsultHistory> loadData()
            throws OperationFailedException, IOException, JSONException {
        return loadConsults();
    }

    public List<OtherConsultHistory> loadConsults() throws OperationFailedException,
            IOException, JSONException {

    	// Stops once the page after the last one is reached: with totalPages 3, pages 1 to 3 are
    	// fetched and pageIndex becomes 4, which equals 3 + 1, so an empty list is returned. While
    	// totalPages is 0, a request is always made.
    	if (this.fragment.pageIndex == this.fragment.totalPages + 1
                && this.fragment.totalPages != 0) {
            // 数据已全部加载完毕
            return new ArrayList<OtherConsultHistory>();
        }
        OtherConsultDetailEntity history = this.fragment.mStub.getOtherConsultDetail(this.fragment.consultId, -1,
        		this.fragment.pageIndex, this.fragment.pageSize);
        // pageIndex advances only after the call returns, so a thrown exception leaves it
        // unchanged and the same page is requested again.
        this.fragment.pageIndex++;
        this.fragment.totalPages = history.getTotal();
        this.fragment.getPagedListView().setTotalPageNumber(history.getTotal());
        return history.getHistories();
    }
}
