/*
 * Avatar click listener that defers to the adapter's openDoctorHome, which does nothing when the
 * doctor id is null or empty.
 */
package com.talvetor.talriro.internethospital.consulting;

import android.view.View;

class OnlineConsultingAdapter$1 implements View.OnClickListener
{
	final OnlineConsultingAdapter adapter;

	OnlineConsultingAdapter$1(OnlineConsultingAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view)
	{
		this.adapter.openDoctorHome();
	}
}
