/*
 * Connects a BridgeWebView to WebView's loading events. Bridge URLs are consumed, other URLs may
 * be claimed by the page listener, and every finished page gets the bridge script before the
 * listener hears of it.
 */
package com.talvetor.talriro.common.web.localhtml5.jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BridgeWebViewClient extends WebViewClient {
	final BridgeWebView webView;

	BridgeWebViewClient(BridgeWebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (webView.handleBridgeUrl(url)) {
			return true;
		}
		// With no listener, returning false lets the WebView load the URL itself.
		return webView.loadPageListener != null && webView.loadPageListener.shouldOverrideUrlLoading(url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (webView.loadPageListener != null) {
			webView.loadPageListener.onPageStarted(url);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Injected again on each finished page, since a new page starts without the bridge object.
		view.loadUrl(BridgeWebView.BRIDGE_JS);
		if (webView.loadPageListener != null) {
			webView.loadPageListener.onPageFinished(url);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		if (webView.loadPageListener != null) {
			webView.loadPageListener.onReceivedError(description);
		}
	}
}
