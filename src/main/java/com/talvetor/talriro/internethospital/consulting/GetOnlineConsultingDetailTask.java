/*
 * Loads an online consultation's detail through the injected server stub and delivers it to a
 * listener, running on ProgressRoboAsyncTask rather than the plain RoboAsyncTask used by the BG
 * variant. call() delegates to fetchDetail() in the background. The returned entity goes to
 * onSuccess and then deliverSuccess, while any thrown exception goes to onException. Each callback
 * calls its superclass version first, so the base-class behaviour runs before the listener hears
 * the outcome.
 */
package com.talvetor.talriro.internethospital.consulting;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

public class GetOnlineConsultingDetailTask extends ProgressRoboAsyncTask<OnlineConsultingDetailEntity> {

    private long consultingId;
    private GetOnlineConsultingDetailListener listener;
    @Inject
    private ITalriroServerStub mStub;

    /**
     * The id is stored as given, and the stub arrives by injection.
     */
    public GetOnlineConsultingDetailTask(
            Context context, long id, GetOnlineConsultingDetailListener listener) {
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
    protected void onSuccess(OnlineConsultingDetailEntity detail) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(detail);

        deliverSuccess(detail);
    }

    /**
     * 获取成功后回调监听
     *
     * @param detail 咨询详情
     */
    protected void deliverSuccess(OnlineConsultingDetailEntity detail) throws PackageManager.NameNotFoundException, OperationFailedException {

        // With a null listener the result is silently discarded.
        if (listener != null) {
            listener.onSuccess(detail);
        }
    }

    /**
     * Interruption has no override in this class, so unlike the BG variant it is left entirely to
     * the superclass; only exceptions routed here reach the listener.
     */
    @Override
    protected void onException(Exception e) {
        super.onException(e);

        if (listener != null) {
            listener.onError(e);
        }
    }


    /**
     * 获取咨询详情的回调
     */
    public static interface GetOnlineConsultingDetailListener {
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
