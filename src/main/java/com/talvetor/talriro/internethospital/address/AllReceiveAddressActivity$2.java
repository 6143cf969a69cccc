/*
 * Handles the confirm button of the delete confirmation dialog and keeps the id of the address to
 * remove.
 */
package com.talvetor.talriro.internethospital.address;

import android.content.DialogInterface;

class AllReceiveAddressActivity$2 implements DialogInterface.OnClickListener {

	AllReceiveAddressActivity$2(AllReceiveAddressActivity allreceiveaddressactivity, long addressId)
	{
		activity = allreceiveaddressactivity;
		this.addressId = addressId;
	}
	final AllReceiveAddressActivity activity;
	final long addressId;

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The delete task is only started here, and its success handler reloads the list later;
		// the pending state below is cleared and the list redrawn without waiting for it.
		new AllReceiveAddressActivity$DeleteReceiveAddressTask(activity, activity, addressId).execute();
		activity.isPendingDelete = false;
		activity.adapter.notifyDataSetChanged();
		dialog.dismiss();
		activity.pendingPosition = -1;
	}

}
