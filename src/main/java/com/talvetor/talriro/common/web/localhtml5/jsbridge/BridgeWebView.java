package com.talvetor.talriro.common.web.localhtml5.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView with a JS bridge: the page calls WebViewJavascriptBridge.callHandler(name, data, cb),
 * which navigates to yy://name?id=..&data=..; the registered BridgeHandler gets the data and its
 * CallBackFunction answers through WebViewJavascriptBridge._reply(id, data).
 */
@SuppressLint("SetJavaScriptEnabled")
public class BridgeWebView extends WebView {
	static final String SCHEME = "yy://";
	/**
	 * The early return stops a second injection into the same page from resetting pending
	 * callbacks. The hidden iframe's navigation is what reaches shouldOverrideUrlLoading. Callback
	 * ids run cb1, cb2, and so on; a call without a callback sends an empty id.
	 */
	static final String BRIDGE_JS = "javascript:(function(){if(window.WebViewJavascriptBridge)return;var n=0,cbs={};"
			+ "window.WebViewJavascriptBridge={callHandler:function(h,d,cb){var id='';if(cb){id='cb'+(++n);cbs[id]=cb;}"
			+ "var f=document.createElement('iframe');f.style.display='none';f.src='" + SCHEME + "'+h+'?id='+id+'&data='"
			+ "+encodeURIComponent(typeof d=='string'?d:JSON.stringify(d||{}));document.documentElement.appendChild(f);"
			+ "setTimeout(function(){f.parentNode.removeChild(f);},0);},_reply:function(id,d){var cb=cbs[id];delete cbs[id];if(cb)cb(d);}};"
			+ "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})()";

	private final Map<String, BridgeHandler> handlers = new HashMap<String, BridgeHandler>();
	private final BridgeHandler defaultHandler = new DefaultHandler();
	IWVCallBack loadPageListener;

	public BridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new BridgeWebViewClient(this));
	}

	public void addLoadPageListener(IWVCallBack listener) {
		loadPageListener = listener;
	}

	/**
	 * A later registration under the same name replaces the earlier one.
	 */
	public void registerHandler(String handlerName, BridgeHandler handler) {
		handlers.put(handlerName, handler);
	}

	boolean handleBridgeUrl(String url) {
		if (url == null || !url.startsWith(SCHEME)) {
			return false;
		}
		// The host is the handler name and the data parameter comes back decoded. Unknown names go
		// to defaultHandler.
		Uri uri = Uri.parse(url);
		final String id = uri.getQueryParameter("id");
		BridgeHandler handler = handlers.get(uri.getHost());
		if (handler == null) {
			handler = defaultHandler;
		}
		// An empty id means the page gave no callback, so the handler gets null. The reply quotes
		// id and data as JSON strings to form valid script, and loadUrl must be called on the UI
		// thread.
		handler.handler(uri.getQueryParameter("data"), TextUtils.isEmpty(id) ? null : new CallBackFunction() {
			@Override
			public void onCallBack(String data) {
				loadUrl("javascript:WebViewJavascriptBridge._reply(" + JSONObject.quote(id) + "," + JSONObject.quote(data) + ")");
			}
		});
		return true;
	}
}
