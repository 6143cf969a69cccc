/*
 * Turns a scanned URL into a doctor id and loads that doctor's home page in call(). The result or
 * the exception is then passed to the listener along with the original URL. URLs that start with
 * PUB_ACCOUNTS_DOCTOR_URL_PREFIX get their id from the server through getQrCodeSceneValue. Any
 * other URL uses the last segment of its path.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.server.utils.UrlManager;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;

public class QRCodeDoctorDetailTask extends ProgressRoboAsyncTask<DoctorHomePageEntity> {

    public static final String PUB_ACCOUNTS_DOCTOR_URL_PREFIX = "http://weixin.qq.com/q";
    protected final String mUrl;

    @Inject
    private ITalriroServerStub mStub;

    private QRCodeDoctorDetailTask$GetQRCodeDoctorDetailListener mListener;

    /**
     * This constructor leaves mListener null, so neither callback runs until
     * setDoctorDetailListener is called.
     */
    protected QRCodeDoctorDetailTask(Activity context, String url) {
        super(context, false, false);
        mUrl = url;
    }

    public QRCodeDoctorDetailTask(Activity context, String url, QRCodeDoctorDetailTask$GetQRCodeDoctorDetailListener listener) {
        this(context, url);
        mListener = listener;
    }

    public void setDoctorDetailListener(QRCodeDoctorDetailTask$GetQRCodeDoctorDetailListener listener) {
        this.mListener = listener;
    }

    @Override
    public DoctorHomePageEntity call() throws OperationFailedException, IOException, JSONException {
        // When the prefix matches, two server calls run in sequence, and an exception from either
        // one reaches onException.
        String doctorId = getDoctor(mUrl);
        return mStub.getDoctorHomePage(doctorId);
    }

    @Override
    protected void onSuccess(DoctorHomePageEntity entity) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(entity);
        if(mListener!=null){
            // The URL given to the constructor is passed back as source, so one listener can tell
            // several scans apart.
            mListener.onDoctorDetail(entity,mUrl);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if(mListener!=null){
            mListener.onDoctorDetailError(e,mUrl);
        }
    }

    private String getDoctor(String url) throws OperationFailedException, IOException, JSONException {
        // A case-sensitive prefix test: a URL differing only in letter case takes the path branch
        // instead.
        if (url.startsWith(PUB_ACCOUNTS_DOCTOR_URL_PREFIX)) {
            return mStub.getQrCodeSceneValue(url);
        }
        return format(url);
    }

    /**
     * Example: a resolved URL with path "/doctor/12345" gives "12345", and a trailing slash gives
     * an empty string.
     */
    private String format(String url) {
        String doctorId;
        try {
            URL cUrl = new URL(UrlManager.resolveUrl(url));
            String path = cUrl.getPath();
            // getPath leaves out any query string, so parameters never become part of the id.
            doctorId = path.substring(path.lastIndexOf("/") + 1);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // The fallback works on the raw string, and a string with no slash comes back whole
            // because lastIndexOf returns -1.
            doctorId = url.substring(url.lastIndexOf("/") + 1);
        }
        return doctorId;
    }
}
