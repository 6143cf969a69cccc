/*
 * Fetches the waiting count for one online consultation from the injected server stub in the
 * background and passes the Integer to a listener. call() runs fetchWaitCount(), and a returned
 * value flows through onSuccess to deliverSuccess. Exceptions arriving in onException and
 * interruptions arriving in onInterrupted both end in the listener's onError. Like the BG detail
 * task, it extends RoboAsyncTask directly and has no progress base class.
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

public class GetOnlineConsultingWaitCountTask extends RoboAsyncTask<Integer> {

    private long consultingId;
    private GetOnlineConsultingWaitCountListener listener;
    @Inject
    private ITalriroServerStub mStub;

    public GetOnlineConsultingWaitCountTask(
            Context context, long id, GetOnlineConsultingWaitCountListener listener) {
        super(context);
        consultingId = id;
        this.listener = listener;
    }

    @Override
    public Integer call() throws OperationFailedException, IOException, JSONException {
        return fetchWaitCount();
    }

    /**
     * 根据咨询id，查出等待人数
     *
     * @return 等待人数
     * @throws OperationFailedException
     * @throws IOException
     * @throws JSONException
     */
    public Integer fetchWaitCount() throws OperationFailedException, IOException, JSONException {
        // The Integer comes straight from the stub and is not checked, so whatever the stub
        // returns, null included, is handed to the listener unchanged.
        return mStub.getOnlineConsultingWaitCount(consultingId);
    }

    @Override
    protected void onSuccess(Integer count) throws Exception {
        super.onSuccess(count);

        deliverSuccess(count);
    }

    /**
     * 获取成功后回调监听
     *
     * @param count 等待人数
     */
    protected void deliverSuccess(Integer count) throws PackageManager.NameNotFoundException, OperationFailedException {

        // With no listener the count is dropped.
        if (listener != null) {
            listener.onSuccess(count);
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
        // Interruption is reported through the listener's onError like any other failure, after
        // the superclass hook runs.
        super.onInterrupted(e);

        if (listener != null) {
            listener.onError(e);
        }
    }

    /**
     * 获取咨询等待人数的回调
     */
    public static interface GetOnlineConsultingWaitCountListener {
        /**
         * 成功回调
         *
         * @param count 等待人数
         */
        public void onSuccess(Integer count);

        /**
         * 失败回调
         *
         * @param e 异常
         */
        public void onError(Exception e);
    }

}
