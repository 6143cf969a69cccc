// Stand-in for the company image module's display options (com.image.loader.DisplayOptions), the
// un-obfuscated name of com.a.a.g: transforms a loaded bitmap; a() is its cache key.
package com.image.loader;

import android.graphics.Bitmap;

public interface DisplayOptions {
    Bitmap a(Bitmap bitmap);

    String a();
}
