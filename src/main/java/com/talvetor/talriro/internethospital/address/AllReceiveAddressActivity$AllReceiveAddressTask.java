/*
 * Loads the receive addresses from the server stub and copies them into the activity's list.
 * call() fetches the list through loadAddresses, and onSuccess hands the result to showAddresses.
 * showAddresses first lets the base class finish its own success work and then switches between
 * the list view and the empty layout. The activity's addresses list is the one given to the
 * adapter when it was created, so it is cleared and refilled in place rather than replaced.
 */
package com.talvetor.talriro.internethospital.address;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

class AllReceiveAddressActivity$AllReceiveAddressTask extends ProgressRoboAsyncTask
{

    final AllReceiveAddressActivity activity;

    @Override
    public Object call()
        throws OperationFailedException, IOException, JSONException
    {
        return loadAddresses();
    }

    @Override
    protected void onSuccess(Object obj)
        throws PackageManager.NameNotFoundException, OperationFailedException
    {
        showAddresses((List)obj);
    }

    protected AllReceiveAddressActivity$AllReceiveAddressTask(AllReceiveAddressActivity allreceiveaddressactivity, Activity activity)
    {
        super(activity);
        this.activity = allreceiveaddressactivity;
    }

    /**
     * The two flags go straight to the base task; the delete task uses this form with
     * showLoadingDialog false and cancelable true.
     */
    protected AllReceiveAddressActivity$AllReceiveAddressTask(AllReceiveAddressActivity allreceiveaddressactivity, Activity activity,
            boolean showLoadingDialog, boolean cancelable)
    {
        super(activity, showLoadingDialog, cancelable);
        this.activity = allreceiveaddressactivity;
    }

    public List<ReceiveAddressEntity> loadAddresses()
        throws OperationFailedException, IOException, JSONException
    {
        return activity.stub.getReceiveAddresses();
    }

    protected void showAddresses(List<ReceiveAddressEntity> addresses)
        throws PackageManager.NameNotFoundException, OperationFailedException
    {
        super.onSuccess(addresses);
        // A null or empty result takes the else branch. Both branches drop the old entries and
        // refresh the action bar.
        if(addresses != null && addresses.size() > 0)
        {
            activity.listView.setVisibility(View.VISIBLE);
            activity.emptyLayout.setVisibility(View.GONE);
            activity.addresses.clear();
            activity.addresses.addAll(addresses);
            activity.adapter.notifyDataSetChanged();
            activity.updateActionBar();
        } else
        {
            // This branch hides the list view instead of notifying the adapter.
            activity.addresses.clear();
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
            activity.updateActionBar();
        }
    }
}
