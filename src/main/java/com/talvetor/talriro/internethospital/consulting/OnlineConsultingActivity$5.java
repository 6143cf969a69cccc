/*
 * Dialog button listener that only dismisses the dialog it is attached to.
 */
package com.talvetor.talriro.internethospital.consulting;

import android.content.DialogInterface;

class OnlineConsultingActivity$5 implements DialogInterface.OnClickListener
{
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
