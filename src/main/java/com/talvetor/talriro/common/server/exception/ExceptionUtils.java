/*
 * Turns an exception into a message string for display and decides whether a failed operation
 * should be retried. getErrorMessage checks the exception's type in a fixed order and returns the
 * first match, and isRetryableError looks only at the error code of an OperationFailedException.
 */
package com.talvetor.talriro.common.server.exception;

import com.talvetor.echat.ss.common.exception.EChatException;

import java.io.IOException;
import java.text.ParseException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class ExceptionUtils {
    public static String getErrorMessage(Exception ex) {
        String msg = null;
        // OperationFailedException and EChatException keep their own message; the other known
        // types get a fixed message that drops the exception's text.
        if (ex instanceof OperationFailedException) {
            msg = ex.getMessage();
        } else if (ex instanceof EChatException) {
            msg = ex.getMessage();
        } else if (ex instanceof JSONException) {
            msg = "服务器数据解析失败";
        } else if (ex instanceof IOException) {
            msg = "网络读取超时";
        } else if (ex instanceof ClientProtocolException) {
            msg = "网络连接错误";
        } else if (ex instanceof ParseException) {
            msg = "日期格式出错";
        } else {
            // String concatenation turns a null message into the text "null" after the prefix
            // rather than throwing.
            msg = "未知错误:" + ex.getMessage();
        }

        return msg;
    }

    /**
     * 判断网络错误是否需要重新连接.
     * 
     * @param ex 异常
     * @return 是否需要重连
     */
    public static boolean isRetryableError(Exception ex) {
        boolean isRetry = false;
        // Only an OperationFailedException whose code is one of the five listed values returns
        // true; any other exception type, or any other code, returns false.
        if (ex instanceof OperationFailedException) {
            int errCode = ((OperationFailedException) ex).getErrorCode();
            switch (errCode) {
                case -6:
                case -4:
                case -96:
                case -97:
                case -2:
                    isRetry = true;
                    break;
                default:
                    break;
            }
        }

        return isRetry;
    }
}
