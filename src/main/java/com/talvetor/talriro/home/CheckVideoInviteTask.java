/*
 * Background check for a pending video invite. call() runs queryPendingInvite off the main thread;
 * that method fetches the first page of video consults and, if any exist, loads the order detail
 * of the first one. RoboAsyncTask then routes the result to onSuccess or a thrown exception to
 * onException. Each of these forwards to the optional listener given at construction.
 */
package com.talvetor.talriro.home;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.consult.before.expert.video.VideoConsultEntity;
import com.talvetor.talriro.consult.before.expert.video.VideoConsultListEntity;
import com.talvetor.talriro.consult.before.expert.video.VideoOrderDetailEntity;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

public class CheckVideoInviteTask extends RoboAsyncTask {

    @Override
    public Object call() throws OperationFailedException,
            IOException, JSONException {
        return queryPendingInvite();
    }

    @Override
    protected void onSuccess(Object result) throws Exception {
        deliverSuccess((VideoOrderDetailEntity) result);
    }

    /**
     * May be null; both callbacks check it before use.
     */
    private CheckVideoInviteTask$CheckVideoInviteListener listener;

    public CheckVideoInviteTask(Activity activity, CheckVideoInviteTask$CheckVideoInviteListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Inject
    private ITalriroServerStub mStub;

    public VideoOrderDetailEntity queryPendingInvite() throws OperationFailedException, IOException, JSONException {
        // Requests page 1 with 10 entries, filtered by the single value 1; only the first entry of
        // the result is used.
        VideoConsultListEntity entity = mStub.getVideoConsultList(1,10,new int[]{1});

        if (entity != null && entity.getCount() > 0) {
            List<VideoConsultEntity> invites = entity.getList();

            return mStub.getVideoOrderDetail(invites.get(0).getConsultId());
        }

        // With no result or a zero count the task still succeeds, so the listener receives null
        // through onInviteLoaded.
        return null;
    }

    protected void deliverSuccess(VideoOrderDetailEntity entity) throws Exception {
        super.onSuccess(entity);
        if (listener != null) {
            listener.onInviteLoaded(entity);
        }
    }


    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if (listener != null) {
            listener.onInviteFailed(e);
        }
    }
}
