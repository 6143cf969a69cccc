/*
 * Answers a login request by calling the page's getAppLoginToken JavaScript function with the
 * user's token and a to value taken from the request. doNative stores to and calls loginByWeb2.
 * That method makes the call at once when the injected stub reports pending data, and otherwise
 * starts the login screen with request code 0xff. An OK result in onActivityResult then makes the
 * same call.
 */
package com.talvetor.talriro.common.web;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.util.Locale;

import roboguice.RoboGuice;

/**
 * H5载入登录页面使用
 *
 */
public class NativeWebLogin implements WebUrlInterface {
    private Activity activity;
    private WebView webView;
    private ITalriroServerStub mStub;
    /**
     * Kept in a field because onActivityResult needs the value doNative extracted; it is null
     * until doNative runs.
     */
    String to;

    public NativeWebLogin(Activity activity, String requestUrl, WebView webView) {
        this.requestUrl = requestUrl;
        this.activity = activity;
        this.webView = webView;
        mStub = RoboGuice.getBaseApplicationInjector((Application) activity.getApplicationContext()).getInstance(ITalriroServerStub.class);
    }

    private String requestUrl;

    @Override
    public void doNative() {
        String toTag = "to=";
        int toIndex = requestUrl.indexOf(toTag);
        // Everything after the first "to=" is taken, so later parameters stay in it; without "to="
        // the value is empty.
        to = toIndex < 0 ? "" : requestUrl.substring(toIndex + toTag.length());
        loginByWeb2(to);
    }

    private void loginByWeb2(String to) {
        if (mStub.hasPendingData()) {
            webView.loadUrl(getCallbackUrl(to));
        } else {
            activity.startActivityForResult(LoginActivity.createIntent(), 0xff);
        }
    }

    private String getCallbackUrl(String to) {
        // The token is read at call time, so after a login the call carries the new token.
        String token = ((TalriroApplication) activity.getApplication()).getUserData().getToken();
        return "javascript:getAppLoginToken('" + escapeJs(token) + "','" + escapeJs(to) + "')";
    }

    private static String escapeJs(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || "/:.?=&-_#,;~!*()$@+".indexOf(c) >= 0) {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            webView.loadUrl(getCallbackUrl(to));
        }
    }

}
