// Stand-in for the obfuscated image decorator com.b.a.a.d: scales the bitmap to a fixed size.
package com.b.a.a;

import android.graphics.Bitmap;

import com.a.a.g;

public class d implements g {
    private final int width;
    private final int height;

    public d(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Bitmap a(Bitmap bitmap) {
        if (width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public String a() {
        return "size:" + width + "x" + height;
    }
}
