/*
 * An AnimationDrawable built from a raw GIF resource. loadGif decodes the stream with
 * GIFOpenHelper and adds each frame as a BitmapDrawable with that frame's delay.
 */
package com.talvetor.talriro.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class GIFDrawable extends AnimationDrawable {
    public void loadGif(Context context, int resGifId) {
        Resources resources = context.getResources();
        GIFOpenHelper helper = new GIFOpenHelper();
        InputStream in;
        in = context.getResources().openRawResource(resGifId);
        // Frames are added only when read returns 0. Any other result leaves the animation without
        // new frames.
        if (in != null && helper.read(in) == 0) {
            // Repeated calls append frames to those already added.
            for (int index = 0; index < helper.getFrameCount(); index++) {
                Drawable drawable = new BitmapDrawable(resources, helper.getFrame(index));
                addFrame(drawable, helper.getDelay(index));
            }
        }
        // The stream is closed whether or not decoding succeeded.
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
