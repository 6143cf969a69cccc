/*
 * Blurs by averaging each pixel's channels over a window reaching radius pixels to each side. The
 * first pass runs along rows into a scratch array, the second runs along columns back into the
 * pixel array, and the result is written into the bitmap.
 */
package com.talvetor.talriro.common.utils;

import android.graphics.Bitmap;

/** A stack blur of a bitmap (each pixel averaged with its neighbours within the radius). */
public class FastBlur {

    public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
        // The source is reused only when allowed and mutable; otherwise a mutable ARGB_8888 copy
        // is made. A radius below 1 returns that bitmap unblurred.
        Bitmap bitmap = canReuseInBitmap && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxPass(pix, tmp, w, h, radius, true);
        boxPass(tmp, pix, w, h, radius, false);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * The window is clamped at the edges, so edge pixels average fewer values: with r = 2, pixel 0
     * averages k = 0..2 and n = 3.
     */
    private static void boxPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, rr = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    a += (p >>> 24) & 0xff;
                    rr += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                // Integer division truncates each channel average, keeping it within 0..255 before
                // repacking.
                int v = ((a / n) << 24) | ((rr / n) << 16) | ((g / n) << 8) | (b / n);
                if (horizontal) {
                    out[line * w + i] = v;
                } else {
                    out[i * w + line] = v;
                }
            }
        }
    }
}
