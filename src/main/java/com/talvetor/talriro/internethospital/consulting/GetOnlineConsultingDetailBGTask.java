/*
 * Fetches one online consultation's detail from the server in the background and reports it to a
 * listener, extending RoboAsyncTask directly instead of the progress base class used by
 * GetOnlineConsultingDetailTask. call() delegates to fetchDetail(), whose entity RoboAsyncTask
 * passes to onSuccess, which forwards it through deliverSuccess. Failures reach the listener's
 * onError from both onException and onInterrupted, so an interrupted request is reported the same
 * way as a network or parse error.
 */
package com.talvetor.talriro.internethospital.consulting;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

import roboguice.util.RoboAsyncTask;

public class GetOnlineConsultingDetailBGTask extends RoboAsyncTask<OnlineConsultingDetailEntity> {

    private long consultingId;
    private GetOnlineConsultingDetailBGListener listener;
    @Inject
    private ITalriroServerStub mStub;

    /**
     * The stub is injected rather than passed in, so only the id and listener are taken here.
     */
    public GetOnlineConsultingDetailBGTask(
            Context context, long id, GetOnlineConsultingDetailBGListener listener) {
        super(context);
        consultingId = id;
        this.listener = listener;
    }

    @Override
    public OnlineConsultingDetailEntity call() throws OperationFailedException, IOException, JSONException {
        return fetchDetail();
    }

    /**
     * @return 咨询详情
     * @throws OperationFailedException
     * @throws IOException
     * @throws JSONException
     */
    public OnlineConsultingDetailEntity fetchDetail() throws OperationFailedException, IOException, JSONException {
        return mStub.getOnlineConsultingDetail(consultingId);
    }

    @Override
    protected void onSuccess(OnlineConsultingDetailEntity detail) throws Exception {
        super.onSuccess(detail);

        deliverSuccess(detail);
    }

    /**
     * 获取成功后回调监听
     *
     * @param detail 咨询详情
     */
    protected void deliverSuccess(OnlineConsultingDetailEntity detail) throws PackageManager.NameNotFoundException, OperationFailedException {

        // With no listener the fetched detail is simply discarded.
        if (listener != null) {
            listener.onSuccess(detail);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);

        if (listener != null) {
            listener.onError(e);
        }
    }

    @Override
    protected void onInterrupted(Exception e) {
        super.onInterrupted(e);

        if (listener != null) {
            listener.onError(e);
        }
    }

    /**
     * 获取咨询详情的回调
     */
    public static interface GetOnlineConsultingDetailBGListener {
        /**
         * 成功回调
         *
         * @param detail 咨询详情
         */
        public void onSuccess(OnlineConsultingDetailEntity detail);

        /**
         * 失败回调
         *
         * @param e 异常
         */
        public void onError(Exception e);
    }

}
