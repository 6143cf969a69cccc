/*
 * Holds the views of one list row. They are found once when the row is inflated and reached again
 * through the row's tag, so getView does not repeat the lookups.
 */
package com.talvetor.talriro.internethospital.address;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class AllReceiveAddressActivity$ReceiveAddressAdapter$ViewHolder {

	AllReceiveAddressActivity$ReceiveAddressAdapter$ViewHolder(AllReceiveAddressActivity$ReceiveAddressAdapter receiveaddressadapter)
	{
		adapter = receiveaddressadapter;
	}

	LinearLayout itemLayout;
	TextView nameText;
	TextView mobileText;
	TextView addressText;
	ImageView defaultIcon;
	ImageView checkIcon;
	final AllReceiveAddressActivity$ReceiveAddressAdapter adapter;
}
