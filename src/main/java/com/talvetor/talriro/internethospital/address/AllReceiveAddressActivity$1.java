/*
 * Handles the cancel button of the delete confirmation dialog: it clears the pending-delete flag
 * and position, closes the dialog and redraws the list so that the pending icon disappears.
 */
package com.talvetor.talriro.internethospital.address;

import android.content.DialogInterface;

class AllReceiveAddressActivity$1 implements DialogInterface.OnClickListener {

	AllReceiveAddressActivity$1(AllReceiveAddressActivity allreceiveaddressactivity)
	{
		activity = allreceiveaddressactivity;
	}
	final AllReceiveAddressActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.isPendingDelete = false;
		dialog.dismiss();
		activity.adapter.notifyDataSetChanged();
		activity.pendingPosition = -1;
	}

}
