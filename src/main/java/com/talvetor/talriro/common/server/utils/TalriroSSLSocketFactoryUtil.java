/*
 * Returns Apache HttpClient's default SSL socket factory with strict hostname checking; any error
 * is printed and rethrown as RuntimeException.
 */
package com.talvetor.talriro.common.server.utils;

import android.content.Context;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TalriroSSLSocketFactoryUtil {
    public static SSLSocketFactory createSslSocketFactory(Context context) {
        try {
            SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
            // Strict checking requires the server certificate's names to match the requested host.
            sslSocketFactory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            return sslSocketFactory;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Init HTTPClient SSL Failed  ");
        }

    }

}
