/*
 * Click listener for a row's check icon in edit mode. It records the row as pending deletion,
 * redraws the list so that this row can show the pending icon, and opens the confirmation dialog
 * for the entity's address id.
 */
package com.talvetor.talriro.internethospital.address;

import android.view.View;

class AllReceiveAddressActivity$ReceiveAddressAdapter$1 implements View.OnClickListener {

	AllReceiveAddressActivity$ReceiveAddressAdapter$1(AllReceiveAddressActivity$ReceiveAddressAdapter receiveaddressadapter, int position, ReceiveAddressEntity receiveaddressentity)
	{
		adapter = receiveaddressadapter;
		this.position = position;
		entity = receiveaddressentity;
	}
	final AllReceiveAddressActivity$ReceiveAddressAdapter adapter;
	final int position;
	final ReceiveAddressEntity entity;

	@Override
	public void onClick(View v)
	{
		// Nothing happens unless the position still fits the current list and the entity is
		// present.
		if(position >= 0 && position < adapter.activity.addresses.size() && entity != null)
		{
			adapter.activity.isPendingDelete = true;
			adapter.activity.adapter.notifyDataSetChanged();
			AllReceiveAddressActivity.requestDelete(adapter.activity, entity.addressId);
			adapter.activity.pendingPosition = position;
		}
	}

}
