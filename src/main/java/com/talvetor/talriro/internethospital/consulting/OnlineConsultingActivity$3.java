/*
 * Sets how many photos the picker may return, using the remaining upload allowance from the
 * image-limit check, and opens the picker under request code 12 so the activity's result handler
 * receives the choice.
 */
package com.talvetor.talriro.internethospital.consulting;

import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.utils.ToastUtils;

class OnlineConsultingActivity$3 implements CheckImageLimtTask.CheckImageLimtListener
{
	final OnlineConsultingActivity activity;

	OnlineConsultingActivity$3(OnlineConsultingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onError(Exception e)
	{
		// An OperationFailedException still opens the picker with the full limit of 9, without the
		// custom transition; other errors do nothing.
		if ((e instanceof OperationFailedException))
			this.activity.startActivityForResult(NewPopupPhotoActivity.createIntent(this.activity, 9), 12);
	}

	@Override
	public void onSuccess(Integer remaining)
	{
		if (remaining.intValue() > 0)
		{
			// The allowance is capped at 9: 15 remaining opens the picker for 9, 4 remaining opens
			// it for 4, and 0 or less shows the full-quota toast instead.
			if (remaining.intValue() >= 9)
			{
				this.activity.startActivityForResult(NewPopupPhotoActivity.createIntent(this.activity, 9), 12);
				this.activity.overridePendingTransition(2130968593, 0);
				return;
			}
			this.activity.startActivityForResult(NewPopupPhotoActivity.createIntent(this.activity, remaining.intValue()), 12);
			this.activity.overridePendingTransition(2130968593, 0);
			return;
		}
		ToastUtils.showTopToast(this.activity, "可上传图片数已满");
	}
}
