/*
 * Pull-down refresh listener that starts a new prescription query on each pull; the query later
 * calls onHeaderRefreshComplete on success or failure.
 */
package com.talvetor.talriro.hospital.prescription;

import com.talvetor.talriro.common.view.PullToRefreshView;
import com.talvetor.talriro.common.view.PullToRefreshView$OnHeaderRefreshListener;

class QueryPrescriptionListActivity$1
  implements PullToRefreshView$OnHeaderRefreshListener
{
	final QueryPrescriptionListActivity activity;
  QueryPrescriptionListActivity$1(QueryPrescriptionListActivity activity)
  {
	  this.activity=activity;
  }

  public void onHeaderRefresh(PullToRefreshView view)
  {
    new QueryPrescriptionListActivity$queryPrescriptionList(activity,activity).execute();
  }
}
