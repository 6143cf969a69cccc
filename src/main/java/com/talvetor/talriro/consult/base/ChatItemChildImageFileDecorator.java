package com.talvetor.talriro.consult.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.a.a.h;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Decodes a local image file and scales it down to the size passed in, for chat bubbles showing
 * images not yet uploaded.
 */
public class ChatItemChildImageFileDecorator extends h {

    private float maxSize;

    public ChatItemChildImageFileDecorator(float maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public Bitmap a(File file) {
        Bitmap bitmap = null;
        try {
            // A missing file yields null, so the loader keeps whatever placeholder the bubble
            // already shows.
            if (file.exists()) {
                FileInputStream stream = new FileInputStream(file);
                Bitmap decoded = BitmapFactory.decodeStream(stream);
                stream.close();
                // The full-size bitmap is decoded first and only then scaled.
                bitmap = ChatItemChildImageUtils.scaleBitmap(decoded, maxSize);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }
}
