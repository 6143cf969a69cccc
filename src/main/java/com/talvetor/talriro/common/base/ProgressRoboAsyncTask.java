/*
 * Runs a RoboGuice background task and, when built with an Activity and showProgress, owns a
 * ProgressDialog for it: onPreExecute shows the dialog, and onSuccess, onException, onInterrupted
 * and onFinally all hide it through dismissDialog. The constructor chooses the context handed to
 * RoboAsyncTask: a RoboContext as given, any other context as its application context. Cancelling
 * the dialog cancels the task and then calls onCanncelled. When showError is set, a failure
 * becomes a top toast with the message that ExceptionUtils derives from the exception.
 */
package com.talvetor.talriro.common.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.server.exception.ExceptionUtils;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.utils.ToastUtils;

import roboguice.util.RoboAsyncTask;
import roboguice.util.RoboContext;

/**
 * A RoboAsyncTask that shows a progress dialog while it runs and a toast with the error message
 * when it fails.
 */
public abstract class ProgressRoboAsyncTask<ResultT> extends RoboAsyncTask<ResultT> {

    /**
     * Stays null unless showProgress is set and the context is an Activity, so every use checks it
     * first.
     */
    protected ProgressDialog dialog;
    private final boolean showProgress;
    private final boolean showError;
    /**
     * Set only together with dialog, so the check of dialog in onPreExecute also guards the read
     * of activity.
     */
    private Activity activity;

    protected ProgressRoboAsyncTask(Context context) {
        this(context, true, true);
    }

    protected ProgressRoboAsyncTask(Context context, boolean showProgress) {
        this(context, showProgress, true);
    }

    protected ProgressRoboAsyncTask(Context context, boolean showProgress, boolean showError) {
        // a receiver's context is no RoboGuice context: such a task runs in the application's
        super(context instanceof RoboContext ? context : context.getApplicationContext());
        this.showProgress = showProgress;
        this.showError = showError;
        if (showProgress && context instanceof Activity) {
            activity = (Activity) context;
            dialog = new ProgressDialog(context);
            dialog.setMessage(context.getString(R.string.loading));
            // Touching outside the dialog does not cancel it; the back key still can, and that
            // runs the listener below.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    // The task is cancelled before onCanncelled runs, so an override already sees
                    // the task as cancelled.
                    cancel(true);
                    onCanncelled();
                }
            });
        }
    }

    public ProgressDialog getDialog() {
        return dialog;
    }

    /**
     * Returns the context given to RoboAsyncTask, which is the application context whenever the
     * constructor's context was no RoboContext, so it need not be an Activity.
     */
    public Context getActivityContext() {
        return context;
    }

    public void setMessage(String message) {
        if (dialog != null) {
            dialog.setMessage(message);
        }
    }

    /** Called when the user cancels the progress dialog; the task is already cancelled. */
    public void onCanncelled() {
    }

    @Override
    protected void onPreExecute() {
        // The dialog is not shown over an activity that is already finishing.
        if (showProgress && dialog != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    @Override
    protected void onSuccess(ResultT t) throws PackageManager.NameNotFoundException, OperationFailedException {
        // An override that skips super still gets the dialog hidden by onFinally, which runs after
        // it.
        dismissDialog();
    }

    @Override
    protected void onException(Exception e) {
        dismissDialog();
        // A toast needs no Activity, so the application context chosen in the constructor works
        // here too.
        if (showError && context != null) {
            ToastUtils.showTopToast(context, ExceptionUtils.getErrorMessage(e));
        }
    }

    @Override
    protected void onInterrupted(Exception e) {
        dismissDialog();
    }

    @Override
    protected void onFinally() {
        dismissDialog();
    }

    /**
     * Runs from up to three callbacks for one task, for example onSuccess and then onFinally; the
     * isShowing check turns every call after the first into a no-op.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window was already gone with its activity
            }
        }
    }
}
