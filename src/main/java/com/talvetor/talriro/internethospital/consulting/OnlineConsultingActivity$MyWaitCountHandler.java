/*
 * Handler bound to one activity; because each message 1 queues the next one, the chain runs until
 * removeMessages(1) drops the queued message, which is how the activity stops polling.
 */
package com.talvetor.talriro.internethospital.consulting;

import android.os.Handler;
import android.os.Message;

class OnlineConsultingActivity$MyWaitCountHandler extends Handler
{
	final OnlineConsultingActivity activity;

	OnlineConsultingActivity$MyWaitCountHandler(OnlineConsultingActivity activity)
	{
		this.activity = activity;
	}

	// Polls the wait count and reschedules itself every 30 seconds
	@Override
	public void handleMessage(Message message)
	{
		if (message.what == 1)
		{
			this.activity.loadWaitCount();
			sendEmptyMessageDelayed(1, 30000L);
		}
	}
}
