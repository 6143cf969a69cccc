/*
 * Joins a list of image addresses into comma-separated text and splits such text back; the other
 * methods only delegate to format or parse.
 */
package com.talvetor.talriro.common.utils;

import java.util.ArrayList;
import java.util.List;

/** Image addresses sent to and read from the server as one comma-separated text. */
public class UploadImageFormat {

    public static String format(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String url : urls) {
            // Null and empty entries are skipped, so no empty field or doubled comma is written;
            // entries are not trimmed.
            if (url != null && url.length() > 0) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(url);
            }
        }
        return builder.toString();
    }

    public static String formatImageUrls(List<String> urls) {
        return format(urls);
    }

    public static List<String> parse(String text) {
        ArrayList<String> urls = new ArrayList<String>();
        if (text != null) {
            // Each piece is trimmed and blanks are dropped, so " a, ,b" gives [a, b]; null text
            // gives an empty list, never null.
            for (String url : text.split(",")) {
                if (url.trim().length() > 0) {
                    urls.add(url.trim());
                }
            }
        }
        return urls;
    }

    public static List<String> parseImageUrls(String text) {
        return parse(text);
    }

    public static List<String> parseImageList(String text) {
        return parse(text);
    }
}
