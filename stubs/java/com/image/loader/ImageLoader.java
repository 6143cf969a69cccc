// Stand-in for the company image module's loader (com.image.loader.ImageLoader): hands loads on
// to com.a.a.i; a load with a callback downloads itself so that it can report start, progress,
// reuse of a cached file, finish and failure.
package com.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.a.a.e;
import com.a.a.g;
import com.a.a.i;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoader {
    private static ImageLoader instance;
    private final i loader;
    private final e disk;
    private final Handler main = new Handler(Looper.getMainLooper());

    private ImageLoader(Context context) {
        loader = i.a(context);
        disk = new e(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    public void display(String url, ImageView view) {
        loader.a(url, view);
    }

    public void displayImage(String url, ImageView view) {
        loader.a(url, view);
    }

    public void showImage(String url, ImageView view) {
        loader.a(url, view);
    }

    public void loadImage(String url, ImageView view) {
        loader.a(url, view);
    }

    public void displayImage(String url, ImageView view, g decorator) {
        loader.a(url, view, decorator);
    }

    public void displayImage(File file, ImageView view, g decorator, int size) {
        loader.a(file, view, decorator, size);
    }

    public void displayImage(final String url, final ImageView view, ImageLoadCallback callback) {
        final ImageLoadListener l = callback.listener;
        new Thread(new Runnable() {
            public void run() {
                File file = disk.a(url);
                try {
                    if (file.exists()) {
                        post(l, 0, 0, 0);
                    } else {
                        post(l, 1, 0, 0);
                        File tmp = disk.c(url);
                        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                        int total = conn.getContentLength();
                        InputStream in = conn.getInputStream();
                        OutputStream out = new FileOutputStream(tmp);
                        byte[] buf = new byte[8192];
                        int n, current = 0;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            current += n;
                            post(l, 2, current, total);
                        }
                        out.close();
                        in.close();
                        conn.disconnect();
                        tmp.renameTo(file);
                    }
                    final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                    if (bitmap == null) {
                        throw new IllegalStateException("not an image: " + url);
                    }
                    main.post(new Runnable() {
                        public void run() {
                            view.setImageBitmap(bitmap);
                            l.onFinish();
                        }
                    });
                } catch (final Exception ex) {
                    main.post(new Runnable() {
                        public void run() {
                            l.onFail(ex);
                        }
                    });
                }
            }
        }).start();
    }

    private void post(final ImageLoadListener l, final int what, final int current, final int total) {
        main.post(new Runnable() {
            public void run() {
                if (what == 0) {
                    l.onReused();
                } else if (what == 1) {
                    l.onStart();
                } else {
                    l.onProgress(current, total);
                }
            }
        });
    }
}
