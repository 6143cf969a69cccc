package com.talvetor.talriro.common.utils;

/** Thumbnail addresses: the server keeps "small_" and "big_" copies beside each uploaded image. */
public class ThumbnailUtils {
    private static final String SMALL = "small_";

    /** Puts the prefix before the file name: ".../a/b.jpg" with "big_" gives ".../a/big_b.jpg". */
    public static String insertThumbnailPrefix(String url, String prefix) {
        if (url == null || url.length() == 0) {
            return url;
        }
        int slash = url.lastIndexOf('/');
        return url.substring(0, slash + 1) + prefix + url.substring(slash + 1);
    }

    public static String getThumbnail(String url) {
        return insertThumbnailPrefix(url, SMALL);
    }

    public static String getThumbnailUrl(String url) {
        return getThumbnail(url);
    }

    public static String toThumbnailUrl(String url) {
        return getThumbnail(url);
    }
}
