/*
 * Asks the server, through mStub.getDoctorBuyStatus, what state the user has for one doctor and
 * schedule slot, and reacts to the returned flag. call() fetches a DoctorIsBuyEntity and onSuccess
 * passes it to handleBuyState. The showDialog field chooses between two modes. When true, as after
 * a button tap, it shows a dialog or opens DoctorApplyVideoActivity. When false, as after a
 * schedule load, it only adjusts the activity's order views and buttons.
 */
package com.talvetor.talriro.doctor.apply.video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.DoctorIsBuyEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;

import org.json.JSONException;

class DoctorVideoApplyActivity$CheckWhetherCanVideoTask
    extends ProgressRoboAsyncTask
{

    protected DoctorVideoApplyActivity$CheckWhetherCanVideoTask(DoctorVideoApplyActivity activity, Activity context, String doctorId, long scheduleId, boolean showDialog)
    {
        super(context);
        this.activity = activity;
        this.doctorId = doctorId;
        this.scheduleId = scheduleId;
        this.showDialog = showDialog;
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return fetchBuyState();
    }

    @Override
    protected void onSuccess(Object object) throws PackageManager.NameNotFoundException, OperationFailedException {
        handleBuyState((DoctorIsBuyEntity)object);
    }

    public DoctorIsBuyEntity fetchBuyState()
        throws OperationFailedException, IOException, JSONException
    {
        return activity.mStub.getDoctorBuyStatus(doctorId, scheduleId);
    }

    @Override
    protected void onException(Exception exception)
    {
        super.onException(exception);
    }

    protected void handleBuyState(DoctorIsBuyEntity entity)
        throws PackageManager.NameNotFoundException, OperationFailedException
    {
        super.onSuccess(entity);
        // Flags 1 and 3 are handled alike, 4 and 5 share the cancel dialog, and 2 means an
        // existing order. Every other value, 0 included, falls to the last branch.
        int flag = entity.getFlag();
        if(flag == 1)
        {
            if(showDialog)
                activity.showCloseDialog(entity.getMessage());
            else
            {
                activity.orderButton.setVisibility(View.GONE);
                activity.orderLabel.setVisibility(View.GONE);
            }
        } else
        if(flag == 2)
        {
            // orderId is stored in both modes because showOrderDialog's detail button and
            // actionType 5 both open the order with it.
            activity.orderId = entity.getConsultId();
            if(showDialog)
                activity.showOrderDialog(entity.getMessage());
            else
            {
                // Type 5 makes later taps in handleActionClick open VideoOrderDetailActivity
                // instead of checking the buy state again.
                activity.actionType = 5;
                activity.actionButton.setText("\u67E5\u770B\u8BA2\u5355\u8BE6\u60C5");
                activity.orderButton.setVisibility(View.VISIBLE);
                activity.orderLabel.setVisibility(View.VISIBLE);
                activity.bottomActionButton.setText("\u67E5\u770B\u8BA2\u5355\u8BE6\u60C5");
                activity.actionButton.setBackgroundResource(0x7f0203d6);
                activity.bottomActionButton.setBackgroundResource(0x7f0203d6);
            }
        } else
        if(flag == 3)
        {
            if(showDialog)
                activity.showCloseDialog(entity.getMessage());
            else
            {
                activity.orderButton.setVisibility(View.GONE);
                activity.orderLabel.setVisibility(View.GONE);
            }
        } else
        if(flag == 4 || flag == 5)
        {
            if(showDialog)
                activity.showCancelDialog(entity.getMessage());
            else
            {
                activity.orderButton.setVisibility(View.GONE);
                activity.orderLabel.setVisibility(View.GONE);
            }
        } else
        if(showDialog)
        {
            // Here the application screen opens directly, with no dialog, passing the schedule
            // stored by CheckSchedulingTask.
            Intent intent = DoctorApplyVideoActivity.createIntent(activity.getBaseContext(), activity.schedule);
            activity.startActivity(intent);
        } else
        {
            activity.orderButton.setVisibility(View.GONE);
            activity.orderLabel.setVisibility(View.GONE);
        }
    }

    private String doctorId;
    private long scheduleId;
    private boolean showDialog;
    final DoctorVideoApplyActivity activity;
}
