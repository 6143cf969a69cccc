/*
 * Builds a blurred snapshot of the content layout and sets it as the menu overlay's backdrop. The
 * drawing cache is taken on the UI thread in onPreExecute, scaled and blurred by blurBitmap off
 * that thread in doInBackground, and applied back on the UI thread in onPostExecute.
 */
package com.talvetor.talriro.doctor.apply.video;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;

class DoctorOnlineHomeActivity$BlurTask extends AsyncTask<Integer, Void, Drawable> {
    final DoctorOnlineHomeActivity activity;
    Bitmap cachedBitmap = null;

    DoctorOnlineHomeActivity$BlurTask(DoctorOnlineHomeActivity activ) {
        this.activity = activ;
    }

    @Override // android.os.AsyncTask
    protected void onPreExecute() {
        super.onPreExecute();
        // The cache stays alive after this task finishes; onDestroy releases it.
        this.activity.contentLayout.buildDrawingCache();
        this.cachedBitmap = this.activity.contentLayout.getDrawingCache();
    }

    @Override // android.os.AsyncTask
    protected Drawable doInBackground(Integer... integers) {
        Bitmap bmp = this.activity.blurBitmap(this.cachedBitmap, this.activity.contentLayout);
        return new BitmapDrawable(bmp);
    }

    @Override // android.os.AsyncTask
    @SuppressLint({"NewApi"})
    protected void onPostExecute(Drawable drawable) {
        super.onPostExecute(drawable);
        // setBackground needs API 16, so older versions, or a call that throws, fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            this.activity.blurView.setBackgroundDrawable(drawable);
            return;
        }
        try {
            this.activity.blurView.setBackground(drawable);
        } catch (Exception e) {
            this.activity.blurView.setBackgroundDrawable(drawable);
        }
    }
}
