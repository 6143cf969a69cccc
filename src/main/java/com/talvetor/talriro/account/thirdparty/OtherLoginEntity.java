/*
 * Builds the URL that starts a third-party (QQ or WeChat) login. The platform picks the base
 * endpoint, and three query parameters follow: an encrypted, URL-encoded parameter string as
 * secret, the same timestamp in plain form as time, and a URL-encoded page-event record as memo.
 * Callers construct it with the external user id and platform, may call setImg, then call
 * buildLoginUrl with the current Activity, which supplies the channel metadata and event context.
 */
package com.talvetor.talriro.account.thirdparty;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.utils.UrlSecurityUtils;
import com.talvetor.tipstatistic.EventManager;
import com.talvetor.tipstatistic.entity.PageEventEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class OtherLoginEntity {
    /**
     * These start as empty strings so that unset values append as empty parameters rather than as
     * the text "null".
     */
    private String mobile = "";
    private String extUserId = "";
    private String img = "";
    private String nickName = "";
    private String extra = "";
    private String loginPlatform;

    public OtherLoginEntity(String id, String loginPlatform) {
        extUserId = id;
        this.loginPlatform = loginPlatform;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Returns "/" when any step throws, for example a null loginPlatform in getPrevalidateUrl.
     * Otherwise, with time 1000, the result has the form
     * base?secret=<encrypted>&time=1000&memo=<encoded event>, and the same 1000 is also embedded
     * inside the encrypted secret.
     */
    public String buildLoginUrl(Activity context) {
        String url = "/";
        long time = System.currentTimeMillis();
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(getPrevalidateUrl(loginPlatform))
                    .append("?")
                    .append("secret=")
                    .append(encodeLoginParams(String.valueOf(time)))
                    .append("&time=").append(time)
                    .append("&memo=")
                    .append(encodeEventParam(context));
            url = sb.toString();
        } catch (Exception e) {
        }
        return url;
    }

    /**
     * An unrecognised platform gives an empty base, so the URL begins with "?". A null platform
     * throws, and buildLoginUrl turns that into "/".
     */
    private String getPrevalidateUrl(String loginPlatform) {
        String platformUrl = "";
        if (loginPlatform.equals("qq")) {
            platformUrl = "http://qq.partner-login.example/partners/prevalidate";
        } else if (loginPlatform.equals("weixin")) {
            platformUrl = "http://wx1.partner-login.example/partners/prevalidate";
        }
        return platformUrl;
    }

    // Builds the login parameters, encrypts them and URL-encodes the result.
    private String encodeLoginParams(String actualTime) {
        StringBuffer sb = new StringBuffer();
        sb.append("mobile=").append(mobile)
                .append("&ext_user_id=").append(extUserId)
                .append("&target=").append("wypatientapp:ext_login")
                .append("&img=").append(img)
                .append("&nick_name=").append(nickName)
                .append("&time=").append(actualTime);
        // If UTF-8 encoding fails, the empty string is returned and the secret parameter is left
        // empty.
        String request = "";
        try {
            request = URLEncoder.encode(
                    UrlSecurityUtils.encrypt(sb.toString()), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return request;
    }

    private String encodeEventParam(Activity context) {
        String eventParam = "";
        PageEventEntity pageEventEntity = new PageEventEntity();
        pageEventEntity.setVisitTime(System.currentTimeMillis());
        pageEventEntity.setPageName("用户注册事件");
        pageEventEntity.setReferPageName(getUmengChannel(context));
        // The whole event string gets the "platform:" prefix before encoding, so the prefix is
        // escaped with it.
        String pageEvent = EventManager.buildPageEvent(pageEventEntity, context);

        try {
            eventParam = URLEncoder.encode("platform:" + pageEvent, "utf-8");
        } catch (UnsupportedEncodingException e) {
            eventParam = "";
            e.printStackTrace();
        }

        return eventParam;
    }

    /**
     * Reads the UMENG_CHANNEL meta-data of the application that owns this Activity. It returns
     * null when the key or the meta-data is absent or the component is not found, and that null
     * becomes the event's refer page name.
     */
    public String getUmengChannel(Activity context) {
        String umengChannel = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getActivityInfo(context.getComponentName(),
                            PackageManager.GET_META_DATA).applicationInfo;
            if (info != null && info.metaData != null) {
                umengChannel = info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return umengChannel;
    }
}
