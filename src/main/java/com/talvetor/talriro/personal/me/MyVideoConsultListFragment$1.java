/*
 * Handles a pull-down on the consult list. It reloads page 1 unless a load is already running. In
 * that case it only ends the refresh animation, so the header does not keep spinning.
 */
package com.talvetor.talriro.personal.me;

import com.talvetor.talriro.common.view.PullToRefreshView;
import com.talvetor.talriro.common.view.PullToRefreshView$OnHeaderRefreshListener;

class MyVideoConsultListFragment$1
  implements PullToRefreshView$OnHeaderRefreshListener
{
  final MyVideoConsultListFragment fragment;

  MyVideoConsultListFragment$1(MyVideoConsultListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onHeaderRefresh(PullToRefreshView view)
  {
    if (!this.fragment.loading)
    {
      this.fragment.onRefresh();
      return;
    }
    this.fragment.refreshView.onHeaderRefreshComplete();
  }
}
