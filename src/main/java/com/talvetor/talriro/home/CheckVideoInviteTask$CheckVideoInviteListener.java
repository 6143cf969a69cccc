/*
 * Callback pair through which a video invite check reports either the loaded order detail or the
 * failure.
 */
package com.talvetor.talriro.home;

import com.talvetor.talriro.consult.before.expert.video.VideoOrderDetailEntity;

public interface CheckVideoInviteTask$CheckVideoInviteListener {
    public abstract void onInviteLoaded(VideoOrderDetailEntity invite);

    public abstract void onInviteFailed(Exception e);
}
