/*
 * Handles the detail load result: a non-null detail is stored, drives the status views and the
 * chat fragment, and errors or null results change nothing.
 */
package com.talvetor.talriro.internethospital.consulting;

class OnlineConsultingActivity$1 implements GetOnlineConsultingDetailTask.GetOnlineConsultingDetailListener
{
	final OnlineConsultingActivity activity;

	OnlineConsultingActivity$1(OnlineConsultingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onError(Exception e)
	{
	}

	@Override
	public void onSuccess(OnlineConsultingDetailEntity entity)
	{
		if (entity != null)
		{
			this.activity.consultDetail = entity;
			this.activity.updateStatusViews();
			this.activity.consultFragment.showDetail(entity);
			// Replays a record pick that came back before any detail existed; with the detail now
			// set, the replay also clears pendingRecordPick.
			if (this.activity.pendingRecordPick != null)
			{
				this.activity.startMedicalRecordFlow(this.activity.pendingRecordPick);
			}
		}
	}
}
