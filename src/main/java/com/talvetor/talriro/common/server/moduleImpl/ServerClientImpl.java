/*
 * Implements the app's server client as a Guice singleton. It keeps the login token in the
 * TalriroApplication user data, sends JSON and multipart POSTs through one shared Apache
 * HttpClient, and decodes bitmaps over a plain URLConnection. postJson and uploadFile follow the
 * same path: resolve the URL through UrlManager, enforce login when forceLogin is set, add
 * identity headers, execute, and parse a 200 body into a JSONObject. Any other status or thrown
 * error reaches the caller unchanged through sneakyThrow. Every user-data method casts the
 * injected Application to TalriroApplication, so requests read the same token that setToken
 * writes.
 */
package com.talvetor.talriro.common.server.moduleImpl;

import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.talvetor.talriro.Security.Security;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.server.exception.LoginTokenErrorException;
import com.talvetor.talriro.common.server.module.IServerClient;
import com.talvetor.talriro.common.server.utils.TalriroSSLSocketFactoryUtil;
import com.talvetor.talriro.common.server.utils.UrlManager;
import com.talvetor.talriro.common.utils.LogUtil;
import com.talvetor.tipstatistic.EventManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 服务端通讯实现
 */
@Singleton
public class ServerClientImpl implements IServerClient {

    @Inject
    private Application application;

    /**
     * Shared by postJson and uploadFile. It is built once in the constructor over a thread-safe
     * connection manager, so concurrent requests can use the same instance.
     */
    private HttpClient httpClient;

    /**
     * Cached result of getVersionName; it stays null until a package lookup succeeds.
     */
    private String versionName = null;

    /**
     * Computes the value of the sign header from the token and the request body text.
     */
    private Security security = Security.getInstance();

    public ServerClientImpl() {
        super();
        initHttpClient();
    }

    @Override
    public String getToken() {
        // This assumes the injected Application is a TalriroApplication. Any other Application
        // subclass fails with ClassCastException.
        return ((TalriroApplication) application).getUserData().getToken();
    }

    /**
     * Logged in here means only that a token is present; the token's validity is not checked.
     */
    @Override
    public boolean isLoggedIn() {
        return (((TalriroApplication) application).getUserData().getToken() != null);
    }

    /**
     * Saves immediately through saveUserData, so no separate save is needed after it, unlike
     * setLoginName.
     */
    @Override
    public void setToken(String token) {
        ((TalriroApplication) application).getUserData().setToken(token);
        ((TalriroApplication) application).saveUserData();
    }

    @Override
    public void clearSession() {
        ((TalriroApplication) application).clearUserData();
    }

    /**
     * Returns the parsed JSON only for status 200. A missing token with forceLogin, a non-200
     * status or a body that is not a JSON object is thrown to the caller, and checked exceptions
     * are not wrapped. A non-200 message carries both the status code and the body.
     */
    @Override
    public JSONObject postJson(String url, JSONObject jsObject, boolean forceLogin) {
        String responseBuffer;

        try {
            String serviceUrl = UrlManager.resolveUrl(url);
            HttpPost httpRequst = new HttpPost(serviceUrl);
            // The login check runs before any header or body work, so a logged-out caller fails
            // without a network call.
            if (forceLogin && getToken() == null) {
                throw new LoginTokenErrorException("请先登录账号");
            }

            // Without forceLogin, an anonymous request simply omits the authentication header.
            if (getToken() != null) {
                httpRequst.setHeader("authentication", getToken());
            }

            httpRequst.setHeader("User-Agent", "android");
            httpRequst.setHeader("version", getVersionName());
            httpRequst.setHeader("appid", "APP_ID_PLACEHOLDER");
            httpRequst.setHeader("version-type", "patient");
            httpRequst.setHeader("os-token-id", getDeviceId());

            // The signature covers jsObject.toString(), the same text that becomes the body below,
            // so the JSON must not change between signing and sending.
            addSignHeader(httpRequst, jsObject);

            httpRequst.setHeader("Content-Type", "application/json");
            StringEntity entity = new StringEntity(jsObject.toString(), "utf-8");
            httpRequst.setEntity(entity);

            if (UrlManager.debugMode) {
                Log.d("ServerClientImpl", "url-->" + UrlManager.resolveUrl(url));
                // Reads the entity a second time for logging; a StringEntity is repeatable, so the
                // body can still be sent afterwards.
                Log.d("ServerClientImpl", "requst-->" + EntityUtils.toString(httpRequst.getEntity()));
            }

            HttpResponse response = httpClient.execute(httpRequst);
            // The body is read before the status check so that an error message can include it.
            responseBuffer = EntityUtils.toString(response.getEntity());
            if (response.getStatusLine().getStatusCode() == 200) {
                if (UrlManager.debugMode) {
                    Log.d("ServerClientImpl", "response-->(url:" + url + "):" + responseBuffer);
                }
                return new JSONObject(responseBuffer);
            } else {
                throw new ClientProtocolException("Server service is down, status code is:"
                        + response.getStatusLine().getStatusCode() + " Message is: " + responseBuffer);
            }

        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private String getDeviceId() {
        return EventManager.getUuid(application);
    }

    /**
     * With no token, null is passed to sign. If sign returns null, the request goes out without a
     * sign header. Newlines are stripped because an HTTP header value cannot contain line breaks.
     */
    private void addSignHeader(HttpPost httpPost, JSONObject jsonObject) {
        String token = getToken();
        String sign = security.sign(token, jsonObject.toString());
        if (sign != null) {
            httpPost.setHeader("sign", sign.replace("\n", ""));
        }
    }

    /**
     * Registers http on port 80 with plain sockets and https on 443 with the app's SSL socket
     * factory. The connect and socket read timeouts are both 60 000 ms.
     */
    private void initHttpClient() {
        BasicHttpParams httpParameters = new BasicHttpParams();
        HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(httpParameters, "UTF-8");
        // With Expect: 100-continue, the client waits for the server's go-ahead before sending a
        // request body.
        HttpProtocolParams.setUseExpectContinue(httpParameters, true);
        HttpProtocolParams.setUserAgent(httpParameters, "Android");
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", TalriroSSLSocketFactoryUtil.createSslSocketFactory(application), 443));

        ThreadSafeClientConnManager tsccm = new ThreadSafeClientConnManager(httpParameters, schemeRegistry);

        httpClient = new DefaultHttpClient(tsccm, httpParameters);
        httpClient.getParams().setParameter("http.connection.timeout", 60 * 1000);
        httpClient.getParams().setParameter("http.socket.timeout", 1000 * 60);
    }

    /**
     * Fetches through URLConnection rather than the shared HttpClient, so none of the identity
     * headers are sent, and only the connect timeout is set. Returns whatever
     * BitmapFactory.decodeStream gives, which is null when the bytes cannot be decoded as an
     * image.
     */
    @Override
    public Bitmap loadBitmap(String url) throws IOException {
        if (UrlManager.debugMode) {
            Log.d("ServerClientImpl", "getBitmap:" + url);
        }

        BufferedInputStream in = null;
        URLConnection conn = null;
        URL urlObj = new URL(UrlManager.resolveUrl(url));
        conn = (URLConnection) urlObj.openConnection();
        conn.setConnectTimeout(60 * 1000);
        conn.connect();
        InputStream urlStream = conn.getInputStream();
        in = new BufferedInputStream(urlStream);
        // The stream is closed even when decoding throws.
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    /**
     * Changes the in-memory user data only; call saveUserData to persist it.
     */
    @Override
    public void setLoginName(String loginName) {
        ((TalriroApplication) application).getUserData().setLoginName(loginName);
    }

    @Override
    public void saveUserData() {
        ((TalriroApplication) application).saveUserData();
    }

    /**
     * Updates the city and persists the user data straight away.
     */
    @Override
    public void setCurrentCity(CityEntity city) {
        ((TalriroApplication) application).getUserData().setCurrentCity(city);
        try {
            // keeps the catch clauses valid, saveUserData declares no checked exceptions
            if (false) {
                throw (FileNotFoundException) null;
            }
            ((TalriroApplication) application).saveUserData();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public CityEntity getCurrentCity() {
        return ((TalriroApplication) application).getUserData().getCurrentCity();
    }

    /**
     * Looks up the package version once and caches the trimmed form. If the lookup fails, null is
     * returned and the lookup is tried again on the next call.
     */
    public String getVersionName() {
        if (versionName == null) {
            try {
                versionName = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
                versionName = extractVersionNumber(versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }

    /**
     * Keeps every digit and only the first dot. For example, "2.3.1-beta" yields '2', then '.',
     * then '3'; the second dot is skipped, '1' is kept and "-beta" is dropped, giving "2.31". An
     * input without digits yields "".
     */
    private String extractVersionNumber(String versionName) {
        String ret = "";
        boolean firstDotExisted = false;
        for (char curChar : versionName.toCharArray()) {
            if (curChar == '.') {
                if (!firstDotExisted) {
                    ret += curChar;
                    firstDotExisted = true;
                }
            } else if (curChar >= '0' && curChar <= '9') { //0x30 - 0x39
                ret += curChar;
            }
        }
        return ret;
    }

    @Override
    public JSONObject uploadFile(String url, File f, boolean forceLogin) {
        String serviceUrl;
        try {
            MultipartEntity entity = new MultipartEntity();
            FileBody fileBody = new FileBody(f, "image/*");
            entity.addPart("upload", fileBody);
            serviceUrl = UrlManager.resolveUrl(url);
            HttpPost httpRequst = new HttpPost(serviceUrl);

            // The multipart entity is already built when this check runs, but nothing is sent if
            // it fails.
            if (forceLogin && getToken() == null) {
                throw new LoginTokenErrorException("用户未登录");
            }

            if (getToken() != null) {
                httpRequst.setHeader("authentication", getToken());
            }

            httpRequst.setHeader("User-Agent", "android");
            httpRequst.setHeader("os-version", Build.VERSION.RELEASE);
            httpRequst.setHeader("version", getVersionName());
            httpRequst.setHeader("appid", "APP_ID_PLACEHOLDER");
            httpRequst.setHeader("version-type", "patient");

            httpRequst.setEntity(entity);

            HttpResponse response = httpClient.execute(httpRequst);

            String jsonString = EntityUtils.toString(response.getEntity());

            if (response.getStatusLine().getStatusCode() == 200) {

                // LogUtil is used here instead of the UrlManager.debugMode guard that postJson uses.
                LogUtil.debug("ServerClientImpl", "response-->" + jsonString);

                return new JSONObject(jsonString);
            } else {
                throw new ClientProtocolException("Server service is down, status code is:"
                        + response.getStatusLine().getStatusCode() + " Message is: " + jsonString);
            }

        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void saveAccount(String account) {
        ((TalriroApplication) application).getUserData().saveAccount(account);
    }

    // Rethrows any exception as it is, without wrapping checked ones
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast is unchecked and the original throwable leaves as it is,
        // checked or not. The RuntimeException return type lets callers write "throw
        // sneakyThrow(t)", so the compiler sees the method end there.
        throw (T) thrown;
    }

}
