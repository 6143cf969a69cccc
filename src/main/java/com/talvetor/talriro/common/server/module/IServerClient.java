/*
 * Declares the client for server access: loading a Bitmap from a URL, posting JSON or uploading a
 * file to a path, and holding session state such as the token, login name, saved account and
 * current city.
 */
package com.talvetor.talriro.common.server.module;

import android.graphics.Bitmap;

import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.server.exception.LoginTokenErrorException;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public interface IServerClient {
    Bitmap loadBitmap(String url)
            throws IOException;

    boolean isLoggedIn();

    void clearSession();
    void setCurrentCity(CityEntity city);
    /**
     * Only this method declares LoginTokenErrorException. uploadFile takes the same requireLogin
     * flag but declares OperationFailedException instead, so the two need different catch blocks.
     */
    JSONObject postJson(String path, JSONObject data, boolean requireLogin)
            throws LoginTokenErrorException, IOException, JSONException;
    JSONObject uploadFile(String path, File file, boolean requireLogin)
            throws OperationFailedException, IOException, JSONException;

    void saveAccount(String account);
    CityEntity getCurrentCity();
    void setToken(String token);
    void setLoginName(String loginName);
    void saveUserData();
    String getToken();
}
