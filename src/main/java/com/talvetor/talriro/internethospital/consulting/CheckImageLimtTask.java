/*
 * Asks the server, through the injected stub, for the image-limit check result of one consultation
 * and hands that Integer to a listener. call() runs checkImageLimit() off the UI thread, and
 * RoboAsyncTask then routes the returned value to onSuccess or any thrown exception to
 * onException. Each of those runs the ProgressRoboAsyncTask base behaviour first and only then
 * notifies the listener. The consultation id and listener are set once in the constructor and
 * never reassigned, so an instance always checks the same consultation.
 */
package com.talvetor.talriro.internethospital.consulting;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.LoginTokenErrorException;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.exception.UserRegOperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

/**
 * 上传图片数量限制校验任务
 */
public class CheckImageLimtTask extends ProgressRoboAsyncTask<Integer> {

    private long consultingId;
    @Inject
    private ITalriroServerStub stub;
    private CheckImageLimtListener listener;

    /**
     * Protected, so only code in this package or a subclass can create the task; the stub is not
     * passed in here but filled in by injection.
     */
    protected CheckImageLimtTask(
            Context context, long consultingId, CheckImageLimtListener listener) {
        super(context);
        this.consultingId = consultingId;
        this.listener = listener;
    }

    @Override
    public Integer call() throws LoginTokenErrorException, UserRegOperationFailedException,
            IOException, JSONException {

        return checkImageLimit();
    }

    /**
     * 调用校验接口
     */
    public Integer checkImageLimit() throws LoginTokenErrorException,
            UserRegOperationFailedException, IOException, JSONException {

        return stub.checkTreatmentImagesLimit(consultingId);
    }

    @Override
    protected void onSuccess(Integer result) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(result);

        deliverSuccess(result);
    }

    /**
     * 校验成功后回调监听
     *
     * @param result 校验结果
     */
    protected void deliverSuccess(Integer result) throws PackageManager.NameNotFoundException, OperationFailedException {

        // A null listener is allowed; the result is then dropped without any error.
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);

        if (listener != null) {
            listener.onError(e);
        }
    }

    /**
     * 判断上传图片是否已经达到限额任务监听
     */
    public static interface CheckImageLimtListener {

        /**
         * 验证成功的回调
         *
         * @param result 校验结果
         */
        public void onSuccess(Integer result);

        /**
         * 验证失败的回调
         *
         * @param exception 异常
         */
        public void onError(Exception exception);
    }
}
