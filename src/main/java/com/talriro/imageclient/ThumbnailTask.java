/*
 * Fetches one series' thumbnail in the background, then stores it on that series and passes it to
 * addSeriesThumbnail; a null bitmap is ignored.
 */
package com.talriro.imageclient;

import android.graphics.Bitmap;
import android.os.AsyncTask;

class ThumbnailTask extends AsyncTask<String, Integer, Bitmap> {
	
	final ImageActivity activity;
	/**
	 * Each task carries its own series index, so where a thumbnail goes does not depend on the
	 * order in which the tasks finish.
	 */
	public int index;
	
	public ThumbnailTask(ImageActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}
	
	@Override
	protected Bitmap doInBackground(String... urls) {
		return loadBitmap(urls);
	}
	
	protected Bitmap loadBitmap(String... urls) {
		return this.activity.fetchThumbnail(urls[0]);
	}
	
	@Override
	protected void onPostExecute(Bitmap bmp) {
		showBitmap(bmp);
	}
	
	protected void showBitmap(Bitmap bmp) {
		super.onPostExecute(bmp);
		if(bmp != null) {
			activity.seriesList.getSeries(this.index).setThumbnail(bmp);
			activity.addSeriesThumbnail(bmp, this.index);
		}
	}
}
