// Stand-in for the obfuscated image decorator com.b.a.a.b: masks the bitmap by a drawable's shape
// (keeps the bitmap's pixels only where the drawable is opaque, e.g. a round head background).
package com.b.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.a.a.g;

public class b implements g {
    private final Context context;
    private final int drawableRes;

    public b(Context context, int drawableRes) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.drawableRes = drawableRes;
    }

    public Bitmap a(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Drawable d = context.getResources().getDrawable(drawableRes);
        d.setBounds(0, 0, w, h);
        d.draw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, w, h), paint);
        return out;
    }

    public String a() {
        return "mask:" + drawableRes;
    }
}
