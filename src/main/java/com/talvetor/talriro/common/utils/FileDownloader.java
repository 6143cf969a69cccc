/*
 * Fetches a URL over HttpURLConnection into a target file, skipping the network when a non-empty
 * file is already there. The data goes to a ".part" file that is renamed onto the target only
 * after the copy completes, and every failure ends as null rather than an exception.
 */
package com.talvetor.talriro.common.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads a file once; a relative target path is placed in the app's other-files folder. */
public class FileDownloader {

    /** The downloaded file, or null when the download failed. */
    public static File download(String url, String path) {
        if (url == null || path == null) {
            return null;
        }
        // A path starting with "/" is used as is; any other path is placed under
        // FileUtil.otherDir.
        File target = path.startsWith("/") ? new File(path) : new File(FileUtil.otherDir, path);
        // An existing non-empty file counts as done; an empty one is downloaded again.
        if (target.exists() && target.length() > 0) {
            return target;
        }
        HttpURLConnection connection = null;
        try {
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status other than 200 gives null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            // Writing to a separate file means the target name appears only once the copy has
            // finished.
            File part = new File(target.getPath() + ".part");
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            // If the rename fails, the result is null and the ".part" file stays behind.
            return part.renameTo(target) ? target : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Disconnects on every exit path, including the early returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
