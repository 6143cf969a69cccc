package com.talvetor.talriro.common.web.localhtml5.jsbridge;

/**
 * invoked by WebViewJavascriptBridge default for DefaultHandler
 */
public interface BridgeHandler {

	/**
	 * function can be null; DefaultHandler then sends no reply.
	 */
	void handler(String data, CallBackFunction function);

}
