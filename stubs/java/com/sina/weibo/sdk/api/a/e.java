// Stand-in for the Weibo SDK's obfuscated base response (com.sina.weibo.sdk.api.a.e): b is the
// result code (0 done, 1 cancelled, 2 failed).
package com.sina.weibo.sdk.api.a;

public class e {
    public int b;

    public e(int code) {
        b = code;
    }
}
