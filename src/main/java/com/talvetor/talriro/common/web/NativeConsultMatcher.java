/*
 * Handler that replaces the web view's page with the local consult.html address that
 * LocalHtml5Manager resolves for this activity; it starts no other activity, so onActivityResult
 * is left empty.
 */
package com.talvetor.talriro.common.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.talvetor.talriro.common.web.localhtml5.LocalHtml5Manager;

/**
 * 载入本地咨询页面
 */
public class NativeConsultMatcher implements WebUrlInterface {

    private Activity activity;
    private WebView mWebView;
    private String requestUrl;

    public NativeConsultMatcher(Activity activity, String requestUrl, WebView mWebView) {
        this.activity = activity;
        this.requestUrl = requestUrl;
        this.mWebView = mWebView;
    }

    @Override
    public void doNative() {
        mWebView.loadUrl(LocalHtml5Manager.getInstance(activity).getLoadUrlById("consult.html"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
