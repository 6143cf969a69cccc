/*
 * Loads one page of medicine orders for MedicineOrderListActivity and merges it into the
 * activity's shared order list. call delegates to fetchOrders, which requests 20 orders for the
 * activity's current pageIndex. onSuccess passes the result to applyResult, while onException only
 * ends the pull-to-refresh header. Both outcomes clear the activity's isLoading flag, which the
 * activity sets before each execute, so a next-page fetch can start only after this one finishes.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;

import org.json.JSONException;

class MedicineOrderListActivity$GetMedicineOrderList extends ProgressRoboAsyncTask {
	
    final MedicineOrderListActivity activity;

    protected MedicineOrderListActivity$GetMedicineOrderList(MedicineOrderListActivity owner, Activity activity)
    {
        super(activity);
        this.activity = owner;
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException
    {
        return fetchOrders();
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException, OperationFailedException
    {
        applyResult((ResultListEntity) o);
    }

    public ResultListEntity<MedicineOrderListEntity> fetchOrders() throws OperationFailedException, IOException, JSONException
    {
        // Page size is fixed at 20 here. pageIndex is read when the fetch runs, so the caller must
        // update it before execute.
        return activity.mStub.getMedicineOrderList(20, activity.pageIndex);
    }

    protected void applyResult(ResultListEntity<MedicineOrderListEntity> result) throws PackageManager.NameNotFoundException, OperationFailedException
    {
        super.onSuccess(result);
        activity.refreshView.onHeaderRefreshComplete();
        // An empty first page clears the rows; the empty view shows only when no rows remain.
        if(result.getList().size() == 0)
        {
            if(activity.pageIndex == 1)
            {
                activity.orderList.getList().clear();
                activity.adapter.notifyDataSetChanged();
            }
            activity.emptyLayout.setVisibility(activity.orderList.getList().isEmpty() ? View.VISIBLE : View.GONE);
        } else
        {
            activity.emptyLayout.setVisibility(View.GONE);
            // Page 1 replaces the rows and later pages append. Rows are changed in place in
            // orderList's list because the adapter holds that same list object, and
            // notifyDataSetChanged then redraws it.
            if(result.getPageNo() == 1)
            {
                activity.orderList.getList().clear();
                activity.orderList.setPageNo(result.getPageNo());
                activity.orderList.setPageCount(result.getPageCount());
                activity.orderList.setTotalCount(result.getTotalCount());
                activity.orderList.getList().addAll(result.getList());
                activity.adapter.notifyDataSetChanged();
            } else
            {
                activity.orderList.setPageNo(result.getPageNo());
                activity.orderList.setPageCount(result.getPageCount());
                activity.orderList.setTotalCount(result.getTotalCount());
                activity.orderList.getList().addAll(result.getList());
                activity.adapter.notifyDataSetChanged();
            }
        }
        activity.isLoading = false;
    }

    @Override
    protected void onException(Exception e)
    {
        // The existing rows are left as they were. Clearing isLoading lets a later scroll or pull
        // retry the fetch.
        super.onException(e);
        activity.refreshView.onHeaderRefreshComplete();
        activity.adapter.notifyDataSetChanged();
        activity.isLoading = false;
    }

}
