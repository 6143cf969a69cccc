/*
 * Deletes one address on the server by id. On success it marks the activity's data as changed,
 * shows a toast and starts a fresh load of the address list. The String reply from the server is
 * passed through onSuccess to handleDeleteResult but is not read otherwise.
 */
package com.talvetor.talriro.internethospital.address;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.utils.ToastUtils;

import java.io.IOException;

import org.json.JSONException;

class AllReceiveAddressActivity$DeleteReceiveAddressTask extends ProgressRoboAsyncTask
{

    final AllReceiveAddressActivity activity;

    @Override
    public Object call()
        throws OperationFailedException, IOException, JSONException
    {
        return deleteAddress();
    }

    @Override
    protected void onSuccess(Object obj)
        throws PackageManager.NameNotFoundException, OperationFailedException
    {
        handleDeleteResult((String)obj);
    }

    protected AllReceiveAddressActivity$DeleteReceiveAddressTask(AllReceiveAddressActivity allreceiveaddressactivity, Activity activity, long addressId)
    {
        super(activity);
        this.activity = allreceiveaddressactivity;
        this.addressId = addressId;
    }

    public String deleteAddress()
        throws OperationFailedException, IOException, JSONException
    {
        return activity.stub.deleteAddress(addressId);
    }

    protected void handleDeleteResult(String result)
        throws PackageManager.NameNotFoundException, OperationFailedException
    {
        super.onSuccess(result);
        // With this set, leaving the screen by the back key or the close button finishes with a
        // result flagged as changed.
        activity.isDataChanged = true;
        // The list is refreshed by reloading it from the server rather than by removing the entry
        // locally. The reload runs with showLoadingDialog false and cancelable true.
        ToastUtils.showTopToast(activity, "\u5220\u9664\u6210\u529F");
        (new AllReceiveAddressActivity$AllReceiveAddressTask(activity,
        		activity,
                false,
                true)).execute();
    }

    private long addressId;
}
