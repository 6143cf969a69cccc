/*
 * Chrome client that ends the pull-to-refresh animation of its owning view once the page reports
 * full load progress.
 */
package com.talvetor.talriro.common.web.localhtml5.jsbridge;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {
    final PullToRefreshJSWebView refreshView;

    ProgressWebChromeClient(PullToRefreshJSWebView refreshView) {
        super();
        this.refreshView = refreshView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Intermediate progress values are ignored; only 100 calls onRefreshComplete.
        if (newProgress == 100) {
            refreshView.onRefreshComplete();
        }
    }
}
