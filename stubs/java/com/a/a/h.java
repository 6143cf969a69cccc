// Stand-in for the obfuscated image loader's file decoder (com.a.a.h): decodes a local image file.
package com.a.a;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

public class h {
    public Bitmap a(File file) {
        try {
            return i.decode(file, null);
        } catch (IOException ex) {
            return null;
        }
    }
}
