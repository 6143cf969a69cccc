/*
 * Shows a horizontal progress dialog while NewVersionDownloadService downloads a new APK.
 * newInstance stores the link in the arguments. onActivityCreated reads the link, starts the
 * service if it is not already running, and binds to it. The connection object then registers
 * downloadCallback, which moves the dialog's progress and dismisses it on finish. onDestroyView
 * undoes this: it unregisters the callback and then unbinds. The inner classes share
 * downloadService and downloadCallback through package access.
 */
package com.talvetor.talriro.updateVersion;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.talvetor.talriro.common.utils.LogUtil;

import java.util.List;

public class DownloadAPKFragment extends DialogFragment {
    public static final String TAG = DownloadAPKFragment.class.getSimpleName();
    /**
     * Matched against the class names of running services in isServiceRunning.
     */
    private static final String serviceClassName = NewVersionDownloadService.class.getName();

    /**
     * Null until the connection delivers the binder; set back to null on disconnect or in
     * onDestroyView.
     */
    IDownloadService downloadService;

    private final ServiceConnection serviceConnection = new DownloadAPKFragment$1(this);

    /**
     * A binder stub, so the service can call it across process boundaries.
     */
    final IDownloadCallback$Stub downloadCallback = new DownloadAPKFragment$2(this);


    public static DialogFragment newInstance(String downloadLink) {
        DialogFragment fragment = new DownloadAPKFragment();

        Bundle args = new Bundle();
        // This key must match the one read back in onActivityCreated.
        args.putString("UploadAPKFragment.key.url", downloadLink);
        fragment.setArguments(args);

        fragment.setStyle(DialogFragment.STYLE_NORMAL, 0);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle("下载新版本");
        try {
            // The two numbers are the dialog's progress and max, which the callback sets in KB.
            dialog.setProgressNumberFormat("%dKB/%dKB");
        } catch (Exception e) {
            LogUtil.info(TAG, "error while create dialog!");
        }
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String downloadLink = getArguments().getString("UploadAPKFragment.key.url");
        Activity activity = getActivity();
        Intent service = NewVersionDownloadService.createIntent(activity, downloadLink);
        // The bind below uses flags 0, which does not create the service, so the service has to be
        // started first. Skipping the start when it is already running avoids queuing a second
        // download intent.
        if (!isDownloadServiceRunning(activity))
            activity.startService(service);

        activity.bindService(service, serviceConnection, 0);
    }

    @Override
    public void onDestroyView() {
        try {
            if (downloadService != null) {
                // The callback is unregistered before unbinding. A RemoteException is printed, and
                // unbinding still goes ahead.
                downloadService.unregister(downloadCallback);
                downloadService = null;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        getActivity().unbindService(serviceConnection);
        super.onDestroyView();
    }

    public static boolean isDownloadServiceRunning(Context context) {
        return isServiceRunning(context, serviceClassName);
    }

    public static boolean isServiceRunning(Context context, String serviceClassName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. The loop returns true at the first
        // class name that matches.
        List<ActivityManager.RunningServiceInfo> serviceInfos = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (serviceInfos.size() > 0) {
            for (int i = 0; i < serviceInfos.size(); i++) {
                if (serviceInfos.get(i).service.getClassName().equals(serviceClassName)) {
                    return true;
                }
            }
        }
        return false;
    }

}
