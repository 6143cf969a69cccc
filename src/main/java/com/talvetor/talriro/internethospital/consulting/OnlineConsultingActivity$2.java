/*
 * Shows or hides the waiting tip from each wait-count result polled by the activity's handler;
 * errors leave the tip as it is.
 */
package com.talvetor.talriro.internethospital.consulting;

import android.text.Html;
import android.view.View;

class OnlineConsultingActivity$2 implements GetOnlineConsultingWaitCountTask.GetOnlineConsultingWaitCountListener
{
	final OnlineConsultingActivity activity;

	OnlineConsultingActivity$2(OnlineConsultingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onError(Exception e)
	{
	}

	@Override
	public void onSuccess(Integer count)
	{
		// The tip shows only while the loaded detail has order status 1 and at least one person is
		// ahead; a count of 0, a null count or any other status hides it.
		if ((count != null) && (count.intValue() > 0) && (this.activity.consultDetail != null) && (this.activity.consultDetail.orderStatus == 1))
		{
			this.activity.waitTipLayout.setVisibility(View.VISIBLE);
			this.activity.waitTipText.setText(Html.fromHtml("前面还有<font color=#007BE3>" + count + "人</font>，医生会向您发起视频，请关注消息提醒。"));
			return;
		}
		this.activity.waitTipLayout.setVisibility(View.GONE);
	}
}
