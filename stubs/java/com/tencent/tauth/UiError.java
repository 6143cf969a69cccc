// Stand-in for the QQ open SDK's error (com.tencent.tauth.UiError, obfuscated fields): a code, a
// message (b) and a detail.
package com.tencent.tauth;

public class UiError {
    public int a;
    public String b;
    public String c;

    public UiError(int code, String message, String detail) {
        a = code;
        b = message;
        c = detail;
    }
}
