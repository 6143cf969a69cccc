/*
 * Handles the result of the video invite check started from BaseActivity.onStart(). A loaded order
 * with status 1 opens VideoOrderDetailActivity through createAutoVideoIntent. A null order, any
 * other status or a failed check does nothing.
 */
package com.talvetor.talriro.common.base;

import android.content.Intent;

import com.talvetor.talriro.consult.before.expert.video.VideoOrderDetailActivity;
import com.talvetor.talriro.consult.before.expert.video.VideoOrderDetailEntity;
import com.talvetor.talriro.home.CheckVideoInviteTask$CheckVideoInviteListener;

class BaseActivity$3
    implements CheckVideoInviteTask$CheckVideoInviteListener
{
    final BaseActivity activity;

    @Override
    public void onInviteLoaded(VideoOrderDetailEntity videoorderdetailentity)
    {
        if(videoorderdetailentity != null && videoorderdetailentity.getOrderStatus() == 1)
        {
            Intent intent = VideoOrderDetailActivity.createAutoVideoIntent(videoorderdetailentity, false);
            activity.startActivity(intent);
        }
    }

    /**
     * Failures are dropped without any message.
     */
    @Override
    public void onInviteFailed(Exception exception)
    {
    }

    BaseActivity$3(BaseActivity activity)
    {
        this.activity = activity;
    }
}
