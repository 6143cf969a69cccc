/*
 * Fetches the page of consults for the fragment's current pageNo and merges it into the shared
 * resultList: page 1 replaces the rows and later pages append. Success and failure both end the
 * pull-refresh header and clear loading, so the fragment's handlers can start the next request. An
 * interruption takes the failure path.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class MyVideoConsultListFragment$GetMyOrders extends ProgressRoboAsyncTask<ResultListEntity<MyConsultEntity>>
{
  final MyVideoConsultListFragment fragment;

  protected MyVideoConsultListFragment$GetMyOrders(MyVideoConsultListFragment fragment, Activity activity)
  {
    super(activity);
    this.fragment = fragment;
  }

  @Override
  public ResultListEntity<MyConsultEntity> call()
    throws OperationFailedException, IOException, JSONException
  {
    return fetchPage();
  }

  public ResultListEntity<MyConsultEntity> fetchPage()
    throws OperationFailedException, IOException, JSONException
  {
    // Requests the single type code 3 with a page size of 20; the same 3 is used when the total
    // count is reported to the parent activity.
    List<Integer> list = new ArrayList<Integer>();
    list.add(Integer.valueOf(3));
    return this.fragment.mStub.getMyConsults(null, list, this.fragment.pageNo, 20);
  }

  protected void handlePage(ResultListEntity<MyConsultEntity> entity)
    throws PackageManager.NameNotFoundException, OperationFailedException
  {
    super.onSuccess(entity);
    this.fragment.refreshView.onHeaderRefreshComplete();
    // Page 1 means a refresh, so the old rows are cleared. For example, with pageNo 2 the 20 rows
    // of page 1 stay and the new rows follow them.
    if (this.fragment.pageNo == 1)
      this.fragment.resultList.getList().clear();
    if (this.fragment.parentActivity != null)
      this.fragment.parentActivity.updateCount(3, entity.getTotalCount());
    // The adapter was built over this same list, so notifyDataSetChanged shows the added rows.
    this.fragment.resultList.getList().addAll(entity.getList());
    this.fragment.resultList.setCurrentPage(entity.getCurrentPage());
    this.fragment.resultList.setTotalPage(entity.getTotalPage());
    this.fragment.resultList.setTotalCount(entity.getTotalCount());
    this.fragment.adapter.notifyDataSetChanged();
    this.fragment.updateEmptyView(this.fragment.resultList);
    this.fragment.loading = false;
  }

  @Override
  protected void onException(Exception e)
  {
    super.onException(e);
    this.fragment.refreshView.onHeaderRefreshComplete();
    // A failed next-page load steps the page number back so the same page is requested again.
    if (this.fragment.pageNo > 1)
      this.fragment.pageNo--;
    this.fragment.updateEmptyView(this.fragment.resultList);
    this.fragment.adapter.notifyDataSetChanged();
    this.fragment.loading = false;
  }

  @Override
  protected void onInterrupted(Exception e)
  {
    super.onInterrupted(e);
    // Reuses the failure handling so loading is cleared and the header stops.
    onException(new OperationFailedException(""));
  }

  @Override
  protected void onSuccess(ResultListEntity<MyConsultEntity> entity)
    throws PackageManager.NameNotFoundException, OperationFailedException
  {
    handlePage(entity);
  }
}
