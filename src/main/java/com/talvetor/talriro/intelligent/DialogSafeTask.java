/*
 * Base background task that shows a modal progress dialog while it runs and dismisses it when the
 * task succeeds or fails. The dialog is built once in the constructor and shown in onPreExecute.
 * Cancelling the dialog cancels the task. When showDialog is false the dialog is built but never
 * shown.
 */
package com.talvetor.talriro.intelligent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import roboguice.util.SafeAsyncTask;

public abstract class DialogSafeTask<T> extends SafeAsyncTask<T> {
	private Context context;
	private boolean showDialog = true;
	private AlertDialog progressDialog;
	public DialogSafeTask(Context context, boolean showDialog,boolean hasSelector){
		this.context = context;
		this.showDialog = showDialog;
		createDialog();
	}
	private void createDialog(){
		progressDialog = new AlertDialog.Builder(context).create();
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface arg0) {
				// Cancelling the dialog, for instance with the back key, stops the task as well.
				DialogSafeTask.this.cancel(true);
			}
		});
		progressDialog.setCanceledOnTouchOutside(false);
	}
	
	@Override
    protected void onPreExecute() {
		if(showDialog){
			try {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				progressDialog.show();
			} catch (Exception e) {

			}
			// Set after show() so that it replaces the content the dialog installs when it is
			// first shown.
			progressDialog.getWindow().setContentView(R.layout.progress_alert_dialog);
		}
    }
	
	/**
	 * Subclasses that override this must still call it, or the dialog stays open.
	 */
	@Override
    protected void onSuccess(T t) throws Exception {
        super.onSuccess(t);
        if (showDialog) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }
	
	@Override
    protected void onException(Exception e) {
        super.onException(e);
        if (showDialog) {
            try {
                progressDialog.dismiss();
            } catch (Exception ex) {
            }
        }
    }

}
