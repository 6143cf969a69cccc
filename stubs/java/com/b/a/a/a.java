// Stand-in for the obfuscated image decorator com.b.a.a.a: draws a drawable (a border) over the
// bitmap; with stretch true the drawable covers the whole bitmap, else it keeps its own size, centred.
package com.b.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.a.a.g;

public class a implements g {
    private final Context context;
    private final int drawableRes;
    private final boolean stretch;

    public a(Context context, int drawableRes, boolean stretch) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.drawableRes = drawableRes;
        this.stretch = stretch;
    }

    public Bitmap a(Bitmap bitmap) {
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Drawable d = context.getResources().getDrawable(drawableRes);
        int w = out.getWidth(), h = out.getHeight();
        if (stretch || d.getIntrinsicWidth() <= 0) {
            d.setBounds(0, 0, w, h);
        } else {
            int dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
            d.setBounds((w - dw) / 2, (h - dh) / 2, (w + dw) / 2, (h + dh) / 2);
        }
        d.draw(new Canvas(out));
        return out;
    }

    public String a() {
        return "border:" + drawableRes + ":" + stretch;
    }
}
