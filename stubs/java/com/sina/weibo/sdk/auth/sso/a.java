// Stand-in for the Weibo SDK's obfuscated SSO handler (com.sina.weibo.sdk.auth.sso.a): takes the
// activity result of a Weibo authorisation. The stand-in never starts one (Weibo is not on this
// device), so there is no pending authorisation and a result changes nothing.
package com.sina.weibo.sdk.auth.sso;

import android.content.Intent;

public class a {
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
