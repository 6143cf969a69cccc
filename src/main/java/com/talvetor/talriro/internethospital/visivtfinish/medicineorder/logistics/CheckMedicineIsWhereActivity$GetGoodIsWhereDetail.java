/*
 * Fetches tracking for the owning activity's order through its server stub and fills that
 * activity's views with the result. call() delegates to loadDetail, and onSuccess casts the result
 * and hands it to showDetail, which reads and writes the owner's package-private fields directly.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder.logistics;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;

import org.json.JSONException;

class CheckMedicineIsWhereActivity$GetGoodIsWhereDetail extends ProgressRoboAsyncTask
{
    final CheckMedicineIsWhereActivity owner;

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException
    {
        return loadDetail();
    }

    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException, OperationFailedException
    {
        showDetail((CheckGoodIsWhereEntity) result);
    }

    protected CheckMedicineIsWhereActivity$GetGoodIsWhereDetail(CheckMedicineIsWhereActivity owner, Activity activity)
    {
        super(activity);
        this.owner = owner;
    }

    public CheckGoodIsWhereEntity loadDetail()
            throws OperationFailedException, IOException, JSONException
    {
        // Reads owner.orderId, so the activity must set it before the task is executed.
        return this.owner.mStub.getGoodLocation(this.owner.orderId);
    }

    protected void showDetail(CheckGoodIsWhereEntity info) throws PackageManager.NameNotFoundException, OperationFailedException
    {
    	super.onSuccess(info);
        // A null result leaves every view unchanged.
        if (info != null)
        {
            // The list and its header views are shown only when at least one step exists; an empty
            // or null list leaves their visibility as the layout set it.
            if ((info.items != null) && (info.items.size() > 0))
            {
                this.owner.logisticsLayout.setVisibility(View.VISIBLE);
                this.owner.divider.setVisibility(View.VISIBLE);

                CheckMedicineIsWhereAdapter adapter = new CheckMedicineIsWhereAdapter(this.owner, info.items);
                this.owner.goodsList.setAdapter(adapter);
            }

            // Codes other than "1" and "2" leave the status text untouched, and putting the
            // constant first in equals also copes with a null code.
            if ("1".equals(info.expressStatus)) {
              this.owner.statusText.setText("配送中");
            } else if ("2".equals(info.expressStatus)) {
              this.owner.statusText.setText("已签收");
            }

            this.owner.expressNameText.setText(info.expressName);
            this.owner.expressNoText.setText(info.expressNo);
            this.owner.expressPhoneText.setText(info.expressPhone);
        }
    }
}
