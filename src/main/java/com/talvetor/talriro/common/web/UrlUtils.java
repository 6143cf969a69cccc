/*
 * Recognises URLs on a fixed list of portal sites and rewrites them to go through that site's
 * checklogin page, carrying the target URL and the user's token. find picks the site entry for a
 * URL, and isWeiyiAppUrl reports whether there is one. getWeiyiAppFormatUrl builds the rewritten
 * URL, while the debug helpers point addresses at the current H5_BASE_URL.
 */
package com.talvetor.talriro.common.web;

import android.content.Context;

import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.entity.NameValuePair;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UrlUtils {
    /**
     * Each pair maps a site origin prefix (name) to that site's checklogin prefix (value).
     */
    private final static List<NameValuePair> mWeiyiUrls = new ArrayList<NameValuePair>();
    static {
        mWeiyiUrls.add(new NameValuePair("http://web.portal.example", "http://web.portal.example/checklogin?"));
        mWeiyiUrls.add(new NameValuePair("http://web.portal-test.example", "http://web.portal-test.example/checklogin?"));
        mWeiyiUrls.add(new NameValuePair("http://web2.portal-test.example", "http://web2.portal-test.example/checklogin?"));
        mWeiyiUrls.add(new NameValuePair("http://rewards.portal-test.example", "http://rewards.portal-test.example/checklogin?"));
        mWeiyiUrls.add(new NameValuePair("http://rewards.portal.example", "http://rewards.portal.example/checklogin?"));
    }

    public static String getWeiyiAppFormatUrl(Context context,ITalriroServerStub mStub,String url){
        String token ;
        if (mStub.hasPendingData()) {
            token = ((TalriroApplication) context.getApplicationContext()).getUserData().getToken();
        }else{
            // When the stub reports no pending data, an empty token is sent.
            token ="";
        }
        // 查找匹配的站点
        NameValuePair pair = find(url);
        if(pair != null){
            try {
                return pair.getValue() + String.format(Locale.getDefault(), "to=%s&token=%s", URLEncoder.encode(url, "UTF-8"), URLEncoder.encode(token, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    public static boolean isWeiyiAppUrl(String url) {
        if (find(url) == null)
            return false;
        return true;
    }

    public static NameValuePair find(String url) {
        NameValuePair result = null;
        if (url != null)
            for (NameValuePair pair : mWeiyiUrls) {
                // The last matching entry wins, but a URL that already starts with a checklogin
                // prefix returns null at once, so a rewritten URL is not rewritten again.
                if (url.startsWith(pair.getName())) {
                    result = pair;
                }
                if (url.startsWith(pair.getValue())) {
                    return null;
                }
            }
        return result;
    }

    public static NameValuePair debugPair (){
        return new NameValuePair(H5WebUrl.H5_BASE_URL,H5WebUrl.H5_BASE_URL+"/checklogin?");
    }

    public static String debugURL(String url){
        URL u = null;
        try {
            u = new URL(url);
            String host = u.getHost();
            String path = url.substring(url.indexOf(host) + host.length());
            return H5WebUrl.H5_BASE_URL + path;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return url;
    }

}
