/*
 * Declares an abstract AsyncTask base that takes String inputs, reports Integer progress and
 * yields a Bitmap held through a SoftReference.
 */
package com.talvetor.talriro.hospital.navigation;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.lang.ref.SoftReference;

public abstract class ImageDownloader extends AsyncTask<String, Integer, SoftReference<Bitmap>> {
}
