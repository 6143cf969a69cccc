/*
 * Decodes one Image on a background thread, caches it in the owning loader and sets it on the view
 * on the UI thread; it shares the loader's cancelled flag and cache with
 * AsyncImageLoader.release().
 */
package com.talvetor.talriro.hospital.navigation;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * Loads one Image off the UI thread and shows it in imageView; imageView and asyncImageLoader must
 * be set before execute().
 */
class AsyncImageLoader$MyAnsyTry extends AsyncTask<Image, Integer, Bitmap> {
    ImageView imageView;
    AsyncImageLoader asyncImageLoader;
    @Override
    protected Bitmap doInBackground(Image... images) {
        Bitmap bitmap = null;
        // Released loaders skip decoding; a null result leaves the view unchanged.
        if (asyncImageLoader.cancelled) {
            return bitmap;
        }
        Image image = images[0];
        if (image == null) {
            return bitmap;
        }

        String imagePath = image.getPath();
        int type = image.getType();
        Log.i("AsyncImageLoader", "doInBackground getType:" + type);
        // Type 1 decodes the plane path, which loadBitmap also scales to the screen.
        if (image.getType() == 1) {
            imagePath = image.getPlanePath();
        }
        Log.i("AsyncImageLoader", "doInBackground imagePath:" + imagePath + ", type:" + type);
        bitmap = asyncImageLoader.loadBitmap(imagePath, type);
        // Locked on the loader, like release(), so the cache is not nulled between the check and
        // the put; the key stays getPath() even for plane images.
        synchronized (asyncImageLoader) {
            if(asyncImageLoader.imageCache != null) {
                asyncImageLoader.imageCache.put(image.getPath(), new SoftReference(bitmap));
                Log.i("AsyncImageLoader", "doInBackground imageCache.size:" + asyncImageLoader.imageCache.size());
            }
        }
        return bitmap;
    }
    @Override
    protected void onPostExecute(Bitmap result) {
        showBitmap(result);
    }
    protected void showBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if(imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
