/*
 * Background task that fetches one page of orders and merges it into the fragment's shared
 * orderList on the UI thread. call runs off the main thread and reads the fragment's pageIndex,
 * which callers set before execute. onSuccess hands the result to applyOrders, while onException
 * and onInterrupted take back a failed page step. Each finishing path closes the refresh header
 * and clears the fragment's loading flag, and that is what lets the next refresh or scroll load
 * start.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;

import org.json.JSONException;

class MyYuyueListFragment$GetMyOrders extends ProgressRoboAsyncTask<OrderListEntity> {

    final MyYuyueListFragment fragment;

    @Override
    public OrderListEntity call() throws OperationFailedException, IOException, JSONException {
        return fetchOrders();
    }

    @Override
    protected void onSuccess(OrderListEntity data) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        applyOrders(data);
    }

    protected MyYuyueListFragment$GetMyOrders(MyYuyueListFragment fragment,Activity activity, int loadMode) {
        super(activity);
        this.fragment = fragment;
    }

    public OrderListEntity fetchOrders() throws OperationFailedException, IOException, JSONException {
        // pageIndex is read here, on the background thread, so callers must update it before
        // execute; 20 matches the fragment's pageSize.
        return fragment.mStub.getOrderList(fragment.pageIndex, 20, 0, -1);
    }

    protected void applyOrders(OrderListEntity data) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        super.onSuccess(data);

        fragment.refreshView.onHeaderRefreshComplete();

        // Page one replaces the shown orders, so a refresh does not stack duplicates; any later
        // page is appended after them.
        if(fragment.pageIndex == 1) {
            fragment.orderList.getOrders().clear();
        }
        fragment.orderList.getOrders().addAll(data.getOrders());
        // The server's paging values are stored because the scroll listener compares pageIndex
        // with orderList's page count to decide whether another page exists.
        fragment.orderList.setPageIndex(data.getPageIndex());
        fragment.orderList.setPageCount(data.getPageCount());
        fragment.orderList.setPageSize(data.getPageSize());
        // The order list was changed in place, so the adapter built over orderList only needs to
        // be told to redraw.
        fragment.adapter.notifyDataSetChanged();

        fragment.updateEmptyView(fragment.orderList);
        // Cleared last, once the list and the empty view match the new data.
        fragment.loading = false;
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        fragment.refreshView.onHeaderRefreshComplete();
        // A failed later page is requested again on the next scroll to the end.
        if(fragment.pageIndex > 1) {
            // For example, a failed page 3 sets pageIndex back to 2; a failed page one leaves it
            // at 1 and keeps the orders already shown.
            fragment.pageIndex--;
        }
        fragment.updateEmptyView(fragment.orderList);
        fragment.loading = false;
    }

    @Override
    protected void onInterrupted(Exception e) {
        super.onInterrupted(e);
        // Sends an interruption through onException so that the header, pageIndex and loading flag
        // are reset as on any error.
        onException(new OperationFailedException(""));
    }
}
