/*
 * Hands the images loaded from the picked paths to the chat fragment to be sent; a failed load
 * sends nothing.
 */
package com.talvetor.talriro.internethospital.consulting;

import java.util.ArrayList;

class OnlineConsultingActivity$4 implements LoadImagesTask.LoadImagesListener
{
	final OnlineConsultingActivity activity;

	OnlineConsultingActivity$4(OnlineConsultingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onError(Exception e)
	{
	}

	@Override
	public void onSuccess(ArrayList<String> results)
	{
		this.activity.consultFragment.sendImages(results);
	}
}
