/*
 * Holds one share's content, filled through setters. Being Serializable, it can travel whole in an
 * Intent extra. title and title2 start empty, while text, url and shareIconUrl start null and
 * shareType starts at 0.
 */
package com.talvetor.talriro.common.web.share;

import java.io.Serializable;

public class ShareEntity implements Serializable {
    private String title = "";
    private String title2 = "";
    private String text;
    private String url;
    private String shareIconUrl;
    private int shareType;
    /**
     * A public field with no accessor; the byte array serializes along with the entity.
     */
    public byte[] bitmapArray;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShareIconUrl() {
        return shareIconUrl;
    }

    public void setShareIconUrl(String shareIconUrl) {
        this.shareIconUrl = shareIconUrl;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
}
