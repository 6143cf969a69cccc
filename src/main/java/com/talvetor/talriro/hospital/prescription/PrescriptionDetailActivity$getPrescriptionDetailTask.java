/*
 * Loads the line items of the prescription the detail screen shows and fills that screen's
 * adapter. call fetches them by the recipe id of activity.recipe and the hospId intent extra.
 * onSuccess casts the result, and showDetails runs the base success handling before giving the
 * list to the adapter and refreshing it.
 */
package com.talvetor.talriro.hospital.prescription;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

class PrescriptionDetailActivity$getPrescriptionDetailTask extends ProgressRoboAsyncTask
{
    final PrescriptionDetailActivity activity;

    /**
     * The first argument supplies the fields read later; the second goes to the base task.
     * onCreate passes the same activity for both.
     */
    protected PrescriptionDetailActivity$getPrescriptionDetailTask(PrescriptionDetailActivity activity,Activity act)
    {
      super(act);
      this.activity=activity;
    }

    public Object call() throws OperationFailedException, IOException,
        JSONException
    {
      return fetchPrescriptionDetails();
    }

    protected void onSuccess(Object t)
        throws PackageManager.NameNotFoundException, OperationFailedException
    {
      showDetails((List<PrescriptionDetailEntity>) t);
    }

    public List<PrescriptionDetailEntity> fetchPrescriptionDetails() throws OperationFailedException, IOException, JSONException {
      // activity.recipe must already be set; onCreate reads it before executing this task.
      return activity.stub.getPrescriptionDetails(activity.recipe.getRecipeId(),
          activity.getIntent().getStringExtra("hospId"));
    }

    protected void showDetails(List<PrescriptionDetailEntity> details)
        throws PackageManager.NameNotFoundException, OperationFailedException {
      super.onSuccess(details);
      // The list goes to the adapter with no null check.
      activity.adapter.setDetails(details);
      activity.adapter.notifyDataSetChanged();
    }

}
