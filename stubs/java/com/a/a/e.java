// Stand-in for the obfuscated image loader's disk cache (com.a.a.e): names the cached file and the
// temporary download file of a URL under the app's cache folder.
package com.a.a;

import android.content.Context;

import java.io.File;
import java.security.MessageDigest;

public class e {
    private final File dir;

    public e(Context context) {
        dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
    }

    public File a(String url) {
        return new File(dir, key(url));
    }

    public File c(String url) {
        return new File(dir, key(url) + ".tmp");
    }

    static String key(String url) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception ex) {
            return Integer.toHexString(url.hashCode());
        }
    }
}
