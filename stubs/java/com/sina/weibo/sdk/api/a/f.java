// Stand-in for the Weibo SDK's obfuscated download-cancel listener (com.sina.weibo.sdk.api.a.f).
package com.sina.weibo.sdk.api.a;

public interface f {
    void onCancel();
}
