/*
 * Loads the detail of one phone consult order by numeric consult id from the server stub, and
 * passes the PhoneConsultOrderDetailEntity, or the exception, to an optional listener. call()
 * returns fetchOrderDetail(), the success hook forwards the entity through deliverResult, and
 * onException reports failures.
 */
package com.talvetor.talriro.consult.before.expert.phone;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

public class GetPhoneConsultOrderDetailTask extends
        ProgressRoboAsyncTask<PhoneConsultOrderDetailEntity> {
    @Inject
    private ITalriroServerStub mStub;
    private long consultId;
    private GetPhoneConsultOrderDetailListener listener;

    public GetPhoneConsultOrderDetailTask(Activity ctx, long consultId, GetPhoneConsultOrderDetailListener listener) {
        super(ctx);
        this.consultId = consultId;
        this.listener = listener;
    }

    @Override
    public PhoneConsultOrderDetailEntity call()
            throws OperationFailedException, IOException, JSONException {
        return fetchOrderDetail();
    }

    @Override
    protected void onSuccess(PhoneConsultOrderDetailEntity phoneConsultOrderDetailEntity)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        deliverResult(phoneConsultOrderDetailEntity);
    }

    /**
     * Returns the stub's entity unchanged, with no null or content check, so the listener receives
     * whatever the stub produced, null included.
     */
    public PhoneConsultOrderDetailEntity fetchOrderDetail()
            throws OperationFailedException, IOException, JSONException {
        return mStub.getPhoneConsultDetail(consultId);
    }

    /**
     * The same entity reference goes to the base handling and then to the listener; if the base
     * throws, the listener is not called.
     */
    protected void deliverResult(PhoneConsultOrderDetailEntity phoneConsultOrderDetailEntity)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(phoneConsultOrderDetailEntity);
        if (listener != null) {
            listener.onSuccess(phoneConsultOrderDetailEntity);
        }
    }

    @Override
    protected void onException(Exception e) {
        // The listener's onError runs after the base failure handling, if a listener was given.
        super.onException(e);
        if (listener != null) {
            listener.onError(e);
        }
    }

    public interface GetPhoneConsultOrderDetailListener {
        /**
         * 执行成功
         */
        void onSuccess(PhoneConsultOrderDetailEntity result);

        /**
         * 执行失败
         */
        void onError(Exception e);
    }

}
