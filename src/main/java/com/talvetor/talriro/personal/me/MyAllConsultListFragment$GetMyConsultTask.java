/*
 * Background task that loads one page of the user's consultations for MyAllConsultListFragment and
 * merges it into the fragment's list. When call() runs, it reads the fragment's stub and pageNo.
 * On success it replaces the rows in fragment.resultEntity for page 1, appends them for later
 * pages, and copies the paging totals; the adapter shows that same list. Success and failure both
 * end the header refresh, update the empty view and clear fragment.loading, which the fragment
 * sets before starting a task.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.Context;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class  MyAllConsultListFragment$GetMyConsultTask extends ProgressRoboAsyncTask {

    private Context context;
    final MyAllConsultListFragment fragment;

    protected MyAllConsultListFragment$GetMyConsultTask(MyAllConsultListFragment fragment,Activity activity) {
        super(activity);
        this.fragment = fragment;
        this.context = activity;
    }
    /**
     * Requests consult types 0, 1 and 3 in pages of 20. These are the same three types the
     * fragment's item click opens.
     */
    public ResultListEntity<MyConsultEntity> fetchConsults()
    throws OperationFailedException, IOException, JSONException {
        List<Integer> consultTypes = new ArrayList<Integer>();
        consultTypes.add(0);
        consultTypes.add(1);
        consultTypes.add(3);

        return fragment.mStub.getMyConsults(null, consultTypes, fragment.pageNo, 20);
    }

    public Object call() throws OperationFailedException, IOException, JSONException {
        return fetchConsults();
    }

    protected void onSuccess(Object o) throws android.content.pm.PackageManager.NameNotFoundException, OperationFailedException {
        handleResult((ResultListEntity<MyConsultEntity>)o);
    }

    protected void handleResult(ResultListEntity<MyConsultEntity> resultentity)
    throws android.content.pm.PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(resultentity);
        fragment.refreshView.onHeaderRefreshComplete();
        // Page 1 means a fresh refresh, so the old rows are dropped first; pulling down after
        // pages 1 to 3 were loaded leaves only the new page 1.
        if(fragment.pageNo == 1)
        {
            fragment.resultEntity.getList().clear();
        }
        // The host receives the server's total count, not the number of rows loaded so far.
        fragment.host.updateCount(0, resultentity.getTotalCount());
        fragment.resultEntity.getList().addAll(resultentity.getList());
        fragment.resultEntity.setPageNo(resultentity.getPageNo());
        fragment.resultEntity.setPageCount(resultentity.getPageCount());
        fragment.resultEntity.setTotalCount(resultentity.getTotalCount());
        fragment.adapter.notifyDataSetChanged();
        // Judged on the merged list, so an empty later page keeps earlier rows visible.
        fragment.updateEmptyView(fragment.resultEntity);
        fragment.loading = false;
    }

    protected void onException(Exception e) {
        super.onException(e);
        fragment.refreshView.onHeaderRefreshComplete();
        // A failed later page is requested again on the next scroll to the end.
        if (fragment.pageNo > 1) {
            fragment.pageNo--;
        }
        fragment.updateEmptyView(fragment.resultEntity);
        fragment.loading = false;
    }

    protected void onInterrupted(Exception exception) {
        super.onInterrupted(exception);
        // Treated like a failure so the loading flag and the page number are restored the same
        // way.
        onException(new OperationFailedException(""));
    }
}
