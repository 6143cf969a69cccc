/*
 * Both methods hand the URI to Utils.getFilePathFromUri; getPath is another name for getImagePath.
 */
package com.talvetor.talriro.common.utils;

import android.content.Context;
import android.net.Uri;

/** The file path of a picked image. */
public class ImagePathUtil {

    public static String getImagePath(Context context, Uri uri) {
        return Utils.getFilePathFromUri(context, uri);
    }

    public static String getPath(Context context, Uri uri) {
        return getImagePath(context, uri);
    }
}
