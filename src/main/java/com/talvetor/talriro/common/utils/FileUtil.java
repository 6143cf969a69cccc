/*
 * Holds fixed directory paths under the external storage root, one constant for each kind of
 * content. imageCacheDir and photoDir have no trailing slash, unlike the others, so callers must
 * add the separator before a file name.
 */
package com.talvetor.talriro.common.utils;

import android.os.Environment;

public class FileUtil {
    /**
     * Resolved once at class load. All of these paths lie under the "talriro" folder of external
     * storage.
     */
    public static final String rootDir = Environment.getExternalStorageDirectory()+ "/talriro/";
    public static final String imageDir = Environment.getExternalStorageDirectory() + "/talriro/image/";
    public static final String imageCacheDir = Environment
            .getExternalStorageDirectory() + "/talriro/image/localcache";
    public static final String voiceDir = Environment.getExternalStorageDirectory() + "/talriro/voice/";
    public static final String otherDir = Environment.getExternalStorageDirectory() + "/talriro/other/";
    public static final String publishCashDir = Environment.getExternalStorageDirectory() + "/talriro/publishCash/";
    public static final String photoDir = Environment.getExternalStorageDirectory() + "/talriro/photo";
}
