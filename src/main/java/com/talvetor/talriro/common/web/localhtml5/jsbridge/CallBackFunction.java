/*
 * Carries a string reply back to the caller once a bridge handler has processed a request.
 */
package com.talvetor.talriro.common.web.localhtml5.jsbridge;

/**
 * JS调用java函数的回调函数
 */
public interface CallBackFunction {

	void onCallBack(String data);	

}
