// Stand-in for the Weibo SDK's obfuscated response handler (com.sina.weibo.sdk.api.a.h).
package com.sina.weibo.sdk.api.a;

public interface h {
    void onResponse(e response);
}
