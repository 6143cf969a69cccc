/*
 * Runs a third-party login as a background task with progress. The server stub receives the
 * external user id, the platform and this device's id. On success it records the platform in the
 * shared UserData search text and fetches the profile. The PersonalInfo result, or null, then
 * reaches onSuccess, which calls the listener: onLoginEmpty when the login call returned false,
 * onLoginSuccess otherwise. Exceptions go only to the base onException, so neither listener method
 * runs then.
 */
package com.talvetor.talriro.account.thirdparty;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.inject.Inject;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.server.module.IServerClient;
import com.talvetor.talriro.common.utils.ToolUtil;
import com.talvetor.talriro.personal.profile.PersonalInfo;

import java.io.IOException;

import org.json.JSONException;

public class OtherLoginTask extends ProgressRoboAsyncTask {

    @Inject
    IServerClient client;
    @Inject
    ITalriroServerStub mStub;

    private IOtherLoginListener listener;
    private String loginUserId;
    private String deviceId;
    private String loginPlatform;

    public interface IOtherLoginListener {
        void onLoginSuccess(PersonalInfo personalInfo);

        void onLoginEmpty();
    }

    public OtherLoginTask(Activity context, String loginUserId, String loginPlatform, IOtherLoginListener listener) {
        super(context);
        this.listener = listener;
        this.loginUserId = loginUserId;
        this.loginPlatform = loginPlatform;
        // The device id is read once, at construction, not when the task runs.
        this.deviceId = ToolUtil.getDeviceId2(context);
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return doLogin();
    }

    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException, OperationFailedException {
        // The result is the value doLogin returned, which is null whenever the login call returned
        // false.
        notifyResult((PersonalInfo) result);
    }

    public PersonalInfo doLogin() throws OperationFailedException, IOException, JSONException {
        PersonalInfo personalInfo = null;
        // A false answer skips the profile fetch, so null is returned and the listener later gets
        // onLoginEmpty.
        if (mStub.extLogin(loginUserId,loginPlatform,deviceId)) {
            TalriroApplication application = (TalriroApplication) context.getApplicationContext();
            // Only "qq" and "weixin" are recorded; any other platform leaves the stored search
            // text unchanged.
            if (!TextUtils.isEmpty(loginPlatform) && TextUtils.equals(loginPlatform,"qq")) {
                application.getUserData().setSearchText("qq");
            }else if(!TextUtils.isEmpty(loginPlatform) && TextUtils.equals(loginPlatform,"weixin")) {
                application.getUserData().setSearchText("weixin");
            }
            personalInfo = mStub.getPersonalInfo(true);
        }
        return personalInfo;
    }

    protected void notifyResult(PersonalInfo personalInfo) throws PackageManager.NameNotFoundException, OperationFailedException {
        // The base success handling runs before either listener callback.
        super.onSuccess(personalInfo);
        if (personalInfo == null) {
            listener.onLoginEmpty();
        } else {
            listener.onLoginSuccess(personalInfo);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
    }
}
