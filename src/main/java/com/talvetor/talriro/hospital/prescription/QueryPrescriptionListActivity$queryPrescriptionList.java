/*
 * Fetches the prescription groups for the hospital in the activity's HospitalId extra and shows
 * them, toggling the empty view. The pull-to-refresh header is completed in both showPrescriptions
 * and onException, so a refresh ends on either outcome.
 */
package com.talvetor.talriro.hospital.prescription;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class QueryPrescriptionListActivity$queryPrescriptionList extends ProgressRoboAsyncTask
{
	  final QueryPrescriptionListActivity activity;
    protected QueryPrescriptionListActivity$queryPrescriptionList(QueryPrescriptionListActivity activity,Activity act)
    {
      super(act);
      this.activity=activity;
    }

    public Object call()
      throws OperationFailedException, IOException, JSONException
    {
      return fetchPrescriptions();
    }

    protected void onSuccess(Object t)
      throws PackageManager.NameNotFoundException, OperationFailedException
    {
      showPrescriptions((List)t);
    }

    public List<PrescriptionEntity> fetchPrescriptions() throws OperationFailedException, IOException, JSONException {
      return activity.stub.getPrescriptions(activity.getIntent().getStringExtra("HospitalId"));
    }

    protected void showPrescriptions(List<PrescriptionEntity> details)
      throws PackageManager.NameNotFoundException, OperationFailedException
    {
      super.onSuccess(details);
      activity.refreshView.onHeaderRefreshComplete();
      // Null or empty results show the empty view and give the adapter a fresh empty list instead
      // of null.
      if ((details == null) || (details.size() == 0))
      {
    	activity.emptyView.setVisibility(View.VISIBLE);
    	activity.adapter.setPrescriptions(new ArrayList<PrescriptionEntity>());
    	activity.adapter.notifyDataSetChanged();
        return;
      }
      // drop entries that have no prescriptions
      for (int i = 0; i < details.size(); i++) {
        // Removes in place from the returned list; i-- re-checks the index the next entry shifted
        // into. For [A empty, B empty, C], A and B are both removed at index 0 and C is kept.
        if (details.get(i).getRecipes().size() == 0) {
          details.remove(i);
          i--;
        }
      }
      // If every group had no recipes, the list is now empty and the empty view is shown.
      if (details.size() > 0)
      {
    	// INVISIBLE hides the empty view but keeps its layout space.
    	activity.emptyView.setVisibility(View.INVISIBLE);
    	activity.adapter.setPrescriptions(details);
    	activity.adapter.notifyDataSetChanged();
      }
      else
      {
    	activity.emptyView.setVisibility(View.VISIBLE);
    	activity.adapter.setPrescriptions(details);
    	activity.adapter.notifyDataSetChanged();
      }
    }

    protected void onException(Exception ex)
    {
      super.onException(ex);
      // Completes the header so a failed refresh doesn't leave it spinning.
      activity.refreshView.onHeaderRefreshComplete();
    }
}
