/*
 * Downloads a url on the calling thread into the file returned by imageLoader.a(url), and skips
 * the request when that file already exists. Bytes go first to the file from imageLoader.c(url),
 * which is renamed onto the final file only after the whole body has been read. Errors during the
 * transfer are printed or dropped, not thrown.
 */
package com.talvetor.talriro.common.utils;

import android.app.Activity;

import com.a.a.e;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownLoader {
    private e imageLoader = null;

    public ImageDownLoader(Activity context) {
        // Uses the application context, so the helper keeps no reference to the Activity.
        imageLoader = new e(context.getApplicationContext());
    }

    public boolean isCached(String url) {
        // True only once a transfer has been renamed into place.
        return imageLoader.a(url).exists();
    }

    public File getCachedFile(String url) {
        return imageLoader.a(url);
    }

    public void download(String url) {
        File f = imageLoader.a(url);
        if (f.exists()) {
            return;
        }
        HttpURLConnection connection = null;
        File tmpFile = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            tmpFile = imageLoader.c(url);
            URL tmpURL = new URL(url);

            connection = (HttpURLConnection) tmpURL.openConnection();
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            connection.setInstanceFollowRedirects(true);

            in = connection.getInputStream();
            out = new FileOutputStream(tmpFile);
            connection.getContentLength();
            try {
                byte buffer[] = new byte[1024];
                int readCount = 0;
                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                while ((readCount = in.read(buffer, 0, buffer.length)) != -1) {
                    out.write(buffer, 0, readCount);
                }
                // Only complete downloads are renamed
                tmpFile.renameTo(f);
            } catch (Exception ex) {
            }

        } catch (Throwable tr) {
            tr.printStackTrace();
        } finally {
            // Each release has its own try, so a failure or a still-null reference in one does not
            // skip the rest.
            try {
                out.close();
            } catch (Exception ex) {
            }
            try {
                in.close();
            } catch (Exception ex) {
            }
            try {
                connection.disconnect();
            } catch (Exception ex) {
            }
        }
    }

}
