package com.talvetor.talriro.message;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.consult.before.expert.video.VideoOrderDetailEntity;
import com.talvetor.talriro.dao.ConsultAlert;

import java.io.IOException;

import org.json.JSONException;

/**
 * Fetches video order detail for one row, then saves that row's alert and clears its flag.
 */
class MessageConsultAdapter$GetNoLoadOrders extends ProgressRoboAsyncTask<VideoOrderDetailEntity> {

    final MessageConsultAdapter adapter;

    private int position;
    private long orderId;
    private final ConsultAlert alert;

    /**
     * position and its alert are captured when the task is built; onSuccess looks the alert up
     * again, since alerts may be reordered or shrunk in the meantime.
     */
    protected MessageConsultAdapter$GetNoLoadOrders(final MessageConsultAdapter adapter, Activity activity, boolean progress, int position, long orderId) {
        super(activity, progress);
        this.adapter = adapter;
        this.position = position;
        this.orderId = orderId;
        this.alert = adapter.alerts.get(position);
    }

    @Override
    public VideoOrderDetailEntity call()
            throws OperationFailedException, IOException, JSONException {
        return fetchOrderDetail();
    }

    public VideoOrderDetailEntity fetchOrderDetail()
            throws OperationFailedException, IOException, JSONException {

        return adapter.serverStub.getVideoOrderDetail(orderId);
    }

    @Override
    protected void onSuccess(VideoOrderDetailEntity videoOrderDetailEntity)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        onOrderFetched(videoOrderDetailEntity);
    }

    protected void onOrderFetched(VideoOrderDetailEntity videoOrderDetailEntity)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        // Base handling runs first, then the alert captured at construction is saved; the fetched
        // entity is not copied into it.
        super.onSuccess(videoOrderDetailEntity);
        adapter.storageManager.saveConsultAlert(alert);
        int current = adapter.alerts.indexOf(alert);
        if (current >= 0) {
            adapter.loadedFlags.set(current, false);
        }
    }

}
