/*
 * Fallback bridge handler that ignores the incoming data and replies with a fixed string.
 */
package com.talvetor.talriro.common.web.localhtml5.jsbridge;

/**
 * 默认的handler,如果有回调函数，它将自动应答一条数据 "DefaultHandler response data"
 */
public class DefaultHandler implements BridgeHandler {

    String TAG = "DefaultHandler";

    @Override
    public void handler(String data, CallBackFunction function) {
        // With a null callback nothing is sent, and the call does nothing.
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }

}
