// Stand-in for the obfuscated image decorator com.b.a.a.c: applies several decorators in order.
package com.b.a.a;

import android.graphics.Bitmap;

import com.a.a.g;

public class c implements g {
    private final g[] steps;

    public c(g... steps) {
        this.steps = steps;
    }

    public Bitmap a(Bitmap bitmap) {
        for (g step : steps) {
            bitmap = step.a(bitmap);
        }
        return bitmap;
    }

    public String a() {
        StringBuilder sb = new StringBuilder();
        for (g step : steps) {
            sb.append(step.a()).append('|');
        }
        return sb.toString();
    }
}
