// Stand-in for the obfuscated image loader (com.a.a.i): loads a URL or a file into an ImageView on
// a background thread, keeping downloads in the disk cache (e) and bitmaps in a memory cache, and
// applies a decorator (g) before showing. a(...) scales to the screen, b(...) keeps full size.
package com.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class i {
    private static i instance;

    private final e disk;
    private final int screenSize;
    private final LruCache<String, Bitmap> memory;
    private final Map<ImageView, String> shown = new WeakHashMap<ImageView, String>();
    private final ExecutorService pool = Executors.newFixedThreadPool(3);
    private final Handler main = new Handler(Looper.getMainLooper());

    public i(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        disk = new e(app);
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        screenSize = Math.max(dm.widthPixels, dm.heightPixels);
        memory = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public static synchronized i a(Context context) {
        if (instance == null) {
            instance = new i(context);
        }
        return instance;
    }

    public void a() {
        memory.evictAll();
    }

    public void a(String url, ImageView view) {
        load(url, view, null, screenSize);
    }

    public void a(String url, ImageView view, g decorator) {
        load(url, view, decorator, screenSize);
    }

    public void b(String url, ImageView view) {
        load(url, view, null, 0);
    }

    public void b(String url, ImageView view, g decorator) {
        load(url, view, decorator, 0);
    }

    public void a(final File file, ImageView view, final g decorator, final int size) {
        show(view, "file:" + file.getPath() + "#" + size + (decorator == null ? "" : "#" + decorator.a()), new Decode() {
            public Bitmap run() throws IOException {
                return decorate(decodeFile(file, size), decorator);
            }
        });
    }

    public void a(final File file, ImageView view, final h decoder) {
        show(view, "file:" + file.getPath() + "#" + decoder.getClass().getName(), new Decode() {
            public Bitmap run() {
                return decoder.a(file);
            }
        });
    }

    private void load(final String url, ImageView view, final g decorator, final int size) {
        if (url == null || url.length() == 0) {
            return;
        }
        show(view, url + "#" + size + (decorator == null ? "" : "#" + decorator.a()), new Decode() {
            public Bitmap run() throws Exception {
                File file;
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    file = download(url);
                } else {
                    file = new File(url.startsWith("file://") ? url.substring(7) : url);
                }
                return decorate(decodeFile(file, size), decorator);
            }
        });
    }

    private interface Decode {
        Bitmap run() throws Exception;
    }

    private void show(final ImageView view, final String key, final Decode decode) {
        Bitmap cached = memory.get(key);
        synchronized (shown) {
            shown.put(view, key);
        }
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        pool.execute(new Runnable() {
            public void run() {
                final Bitmap bitmap;
                try {
                    bitmap = decode.run();
                } catch (Exception ex) {
                    return;
                }
                if (bitmap == null) {
                    return;
                }
                memory.put(key, bitmap);
                main.post(new Runnable() {
                    public void run() {
                        synchronized (shown) {
                            if (!key.equals(shown.get(view))) {
                                return;
                            }
                        }
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    private File download(String url) throws Exception {
        File file = disk.a(url);
        if (file.exists()) {
            return file;
        }
        File tmp = disk.c(url);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);
        conn.setInstanceFollowRedirects(true);
        try {
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                p.a(in, out);
            } finally {
                out.close();
                in.close();
            }
        } finally {
            conn.disconnect();
        }
        tmp.renameTo(file);
        return file;
    }

    static Bitmap decodeFile(File file, int size) throws IOException {
        if (!file.exists()) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        if (size > 0) {
            opts.inJustDecodeBounds = true;
            decode(file, opts);
            int sample = 1;
            while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= size) {
                sample *= 2;
            }
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
        }
        return decode(file, opts);
    }

    static Bitmap decode(File file, BitmapFactory.Options opts) throws IOException {
        InputStream in = new BufferedInputStream(new FileInputStream(file));
        try {
            return BitmapFactory.decodeStream(in, null, opts);
        } finally {
            in.close();
        }
    }

    static Bitmap decorate(Bitmap bitmap, g decorator) {
        return bitmap == null || decorator == null ? bitmap : decorator.a(bitmap);
    }
}
