/*
 * Shows the user's consults in a paged list, with pull-to-refresh and more pages loaded by
 * scrolling to the end. onViewCreated builds resultList and an adapter over its list, and then
 * onRefresh in onStart loads page 1. GetMyOrders fills that same list and clears the loading flag.
 * The fields loading, pageNo, resultList, adapter and refreshView are shared with the pull, scroll
 * and task classes. The loading flag keeps a second request from starting while one runs.
 */
package com.talvetor.talriro.personal.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.base.StatisticsableFragment;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.PullToRefreshView;
import com.talvetor.talriro.internethospital.consulting.OnlineConsultingActivity;

import java.util.ArrayList;

public class MyVideoConsultListFragment extends StatisticsableFragment
  implements View.OnClickListener, AdapterView.OnItemClickListener, MyConsultListAdapter.RefreshListener
{
  MyConsultListAdapter adapter;
  private ListView listView;
  boolean loading = false;
  MyConsultHistoryActivity parentActivity;
  int pageNo = 1;
  private final int pageSize = 20;
  PullToRefreshView refreshView;
  ResultListEntity<MyConsultEntity> resultList;

  @Inject
  ITalriroServerStub mStub;
  private View tips;

  private void findViews()
  {
    this.listView = ((ListView)getActivity().findViewById(2131624088));
    this.refreshView = ((PullToRefreshView)getActivity().findViewById(2131624253));
    this.tips = getActivity().findViewById(2131626809);
  }

  /**
   * The tips view is shown (VISIBLE) for a null or empty list and hidden (GONE) otherwise.
   */
  final void updateEmptyView(ResultListEntity<MyConsultEntity> entity)
  {
    if (entity.getList() == null)
      this.tips.setVisibility(View.VISIBLE);
    else if (entity.getList().size() == 0)
      this.tips.setVisibility(View.VISIBLE);
    else
      this.tips.setVisibility(View.GONE);
  }

  public static MyVideoConsultListFragment newInstance()
  {
    return new MyVideoConsultListFragment();
  }

  @Override
  public void onClick(View view)
  {
    // Only this one id finishes the host activity; clicks on any other view are ignored.
    switch (view.getId())
    {
    default:
      return;
    case 2131624987:
    }
    getActivity().finish();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // position indexes directly into the loaded list to get the consult id.
    if (this.resultList != null)
    {
      long consultId = this.resultList.getList().get(position).getConsultId();
      startActivity(OnlineConsultingActivity.createIntent(getActivity(), consultId));
    }
  }

  /**
   * Also reached through the adapter's refresh callback. Resetting to page 1 makes the task
   * replace the list rather than append to it.
   */
  @Override
  public void onRefresh()
  {
    this.pageNo = 1;
    this.loading = true;
    new MyVideoConsultListFragment$GetMyOrders(this, getActivity()).execute();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // If the host is not that activity, the failed cast leaves parentActivity null, and
    // GetMyOrders then skips the count update.
    try
    {
      this.parentActivity = ((MyConsultHistoryActivity)getActivity());
    }
    catch (Exception e)
    {
    }
    return inflater.inflate(2130903659, container, false);
  }

  @Override
  public void onStart()
  {
    super.onStart();
    // Reloads page 1 every time the fragment starts, so returning to it shows fresh data.
    onRefresh();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    findViews();
    // Created here, before the first load in onStart, because the adapter holds this list and the
    // task adds rows into it.
    this.resultList = new ResultListEntity<MyConsultEntity>();
    this.resultList.setList(new ArrayList<MyConsultEntity>());
    this.pageNo = 1;
    this.adapter = new MyConsultListAdapter(getActivity(), this.resultList.getList(), this);
    this.adapter.setRefreshListener(this);
    this.listView.setAdapter(this.adapter);
    this.listView.setOnItemClickListener(this);
    this.refreshView.setOnHeaderRefreshListener(new MyVideoConsultListFragment$1(this));
    this.listView.setOnScrollListener(new MyVideoConsultListFragment$2(this));
  }
}
