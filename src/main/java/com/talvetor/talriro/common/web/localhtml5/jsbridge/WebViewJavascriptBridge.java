/*
 * Sends a string to the page, optionally with a callback for its reply.
 */
package com.talvetor.talriro.common.web.localhtml5.jsbridge;

public interface WebViewJavascriptBridge {

	void send(String data);

	void send(String data, CallBackFunction responseCallback);
}
