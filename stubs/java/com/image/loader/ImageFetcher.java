// Stand-in for the company image module's fetcher (com.image.loader.ImageFetcher): hands each
// call on to the image loader com.a.a.i.
package com.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.a.a.g;
import com.a.a.i;

public class ImageFetcher {
    private static ImageFetcher instance;
    private final i loader;

    private ImageFetcher(Context context) {
        loader = i.a(context);
    }

    public static synchronized ImageFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new ImageFetcher(context);
        }
        return instance;
    }

    public static ImageFetcher from(Context context) {
        return getInstance(context);
    }

    public static ImageFetcher with(Context context) {
        return getInstance(context);
    }

    public void display(String url, ImageView view) {
        loader.a(url, view);
    }

    public void display(String url, ImageView view, g decorator) {
        loader.a(url, view, decorator);
    }

    public void displayImage(String url, ImageView view, final DisplayOptions options) {
        if (options == null || options instanceof g) {
            loader.a(url, view, (g) options);
            return;
        }
        loader.a(url, view, new g() {
            public Bitmap a(Bitmap bitmap) {
                return options.a(bitmap);
            }

            public String a() {
                return options.a();
            }
        });
    }
}
