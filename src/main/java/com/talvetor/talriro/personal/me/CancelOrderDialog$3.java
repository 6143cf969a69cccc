/*
 * Cancel listener for the dialog that reacts to a cancel event by calling cancel on the owning
 * CancelOrderDialog's dialog.
 */
package com.talvetor.talriro.personal.me;

import android.content.DialogInterface;

class CancelOrderDialog$3 implements DialogInterface.OnCancelListener {
	final CancelOrderDialog dialog;

	CancelOrderDialog$3(CancelOrderDialog cancelOrderDialog) {
		this.dialog = cancelOrderDialog;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		this.dialog.dialog.cancel();
	}
}
