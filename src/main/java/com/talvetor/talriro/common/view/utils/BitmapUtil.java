/*
 * Holds the listener and the settings each task reads back: compress, maxKb (−1 means no size cap)
 * and qualityStep. loadImage sets compress and starts one new task per call.
 */
package com.talvetor.talriro.common.view.utils;

import android.app.Activity;

public class BitmapUtil {

    BitmapUtil$BitmapFinishListener listener;

    boolean compress = true;
    int maxKb = -1;
    int qualityStep = 5;

    public BitmapUtil(BitmapUtil$BitmapFinishListener listener) {
        this.listener = listener;
    }

    public void loadImage(Activity activity, String srcPath, boolean compressed) {
        this.compress = compressed;
        new BitmapUtil$loadImageTask(this, activity, srcPath).execute();
    }
}
