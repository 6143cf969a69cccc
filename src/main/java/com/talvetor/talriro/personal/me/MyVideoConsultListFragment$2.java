/*
 * On any scroll state change, starts loading the next page if the last row is visible, no load is
 * running, and pages remain.
 */
package com.talvetor.talriro.personal.me;

import android.widget.AbsListView;

class MyVideoConsultListFragment$2
  implements AbsListView.OnScrollListener
{
  final MyVideoConsultListFragment fragment;

  MyVideoConsultListFragment$2(MyVideoConsultListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // load the next page once the last row is visible
    if ((view.getLastVisiblePosition() == -1 + view.getCount()) && (!this.fragment.loading) && (this.fragment.pageNo < this.fragment.resultList.getTotalPage()))
    {
      // loading is set before the task starts so later state changes wait for it. pageNo is raised
      // first because GetMyOrders reads it to build the request.
      this.fragment.loading = true;
      this.fragment.pageNo = (1 + this.fragment.pageNo);
      new MyVideoConsultListFragment$GetMyOrders(this.fragment, this.fragment.getActivity()).execute();
    }
  }
}
