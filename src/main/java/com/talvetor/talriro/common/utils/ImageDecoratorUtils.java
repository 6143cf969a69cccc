/*
 * Lazily builds two g objects and caches them in static fields for reuse. Each is a c constructed
 * from a d sized to a head-background drawable's intrinsic width and height, a b on that same
 * drawable, and an a on a border drawable. The context from the first call supplies the resources,
 * and later calls return the cached object and ignore their context.
 */
package com.talvetor.talriro.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.a.a.g;
import com.b.a.a.a;
import com.b.a.a.b;
import com.b.a.a.c;
import com.b.a.a.d;
import com.talvetor.talriro.R;

public class ImageDecoratorUtils {

    private static g sDecoratorOne;
    private static g sDecoratorTwo;

    public static g getDecoratorOne(Context context) {
        if (sDecoratorOne == null) {

            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_patient_headbg);
            // The size comes from the same drawable that is passed to b, so changing that resource
            // also changes the size given to d.
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            sDecoratorOne = new c(new d(width, height), new b(context,
                    R.drawable.icon_patient_headbg), new a(context, R.drawable
                    .border, true));

        }
        return sDecoratorOne;
    }

    public static g getDecoratorTwo(Context context) {
        if (sDecoratorTwo == null) {

            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_contact_headbg);
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            sDecoratorTwo = new c(new d(width, height), new b(context,
                    R.drawable.icon_contact_headbg), new a(context, R.drawable
                    .border_contact, true));
        }
        return sDecoratorTwo;
    }

}
