/*
 * Fetches the image data of one consult through the injected ITalriroServerStub and reports it to
 * an optional GetConsultImagesTask$GetConsultImagesListener. call returns fetchConsultImages'
 * result, and onSuccess casts that object to ConsultImagesEntity. deliverSuccess runs the base
 * success handling first and the listener second. Failures take the same order in onException:
 * base handling first, then onImagesFailed.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

public class GetConsultImagesTask extends ProgressRoboAsyncTask {

    /**
     * Set by Guice injection rather than by the constructor.
     */
    @Inject
    private ITalriroServerStub mStub;
    private String consultId;
    private GetConsultImagesTask$GetConsultImagesListener listener;

    public GetConsultImagesTask(Context context,final String consultId,GetConsultImagesTask$GetConsultImagesListener listener){
        super(context);
        this.consultId=consultId;
        this.listener = listener;
    }
    /**
     * Computes a result, or throws an exception if unable to do so.
     *
     * @return computed result
     * @throws Exception if unable to compute a result
     */
    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return fetchConsultImages();
    }

    @Override
    protected void onSuccess(Object obj) throws PackageManager.NameNotFoundException, OperationFailedException {
        // The cast holds because call returns the ConsultImagesEntity from fetchConsultImages. A
        // null result reaches the listener as null.
        deliverSuccess((ConsultImagesEntity)obj);
    }
    public ConsultImagesEntity fetchConsultImages() throws OperationFailedException, IOException, JSONException {
        return mStub.getConsultImages(consultId);
    }

    protected void deliverSuccess(ConsultImagesEntity imagesEntity) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(imagesEntity);
        // The listener is optional, and null skips only the callback, not the base handling.
        if (listener != null) {
        	listener.onImagesLoaded(imagesEntity);
        }
    }
    @Override
    protected void onException(Exception ex)
    {
        super.onException(ex);
        if (listener != null) {
        	listener.onImagesFailed(ex);
        }
    }
    
}
