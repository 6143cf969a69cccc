/*
 * Positive-button handler that cancels the owning CancelOrderDialog's dialog, closing it without
 * calling the caller's click listener.
 */
package com.talvetor.talriro.personal.me;

import android.view.View;

class CancelOrderDialog$1 implements View.OnClickListener {
	final CancelOrderDialog dialog;

	CancelOrderDialog$1(CancelOrderDialog cancelOrderDialog) {
		this.dialog = cancelOrderDialog;
	}

	@Override
	public void onClick(View view) {
		this.dialog.dialog.cancel();
	}
}
