/*
 * Negative-button handler that hands the click to the caller's DialogInterface listener, passing
 * the owning dialog.
 */
package com.talvetor.talriro.personal.me;

import android.content.DialogInterface;
import android.view.View;

class CancelOrderDialog$2
		implements View.OnClickListener
{
	final CancelOrderDialog dialog;
	final DialogInterface.OnClickListener listener;

	CancelOrderDialog$2(CancelOrderDialog cancelOrderDialog, DialogInterface.OnClickListener onClickListener)
	{
		this.dialog = cancelOrderDialog;
		this.listener = onClickListener;
	}

	@Override
	public void onClick(View view)
	{
		// The 0 is a fixed value for the which argument, and nothing here dismisses the dialog, so
		// it stays open unless the listener closes it.
		this.listener.onClick(this.dialog.dialog, 0);
	}
}
