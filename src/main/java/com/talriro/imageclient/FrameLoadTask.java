/*
 * Fetches one frame bitmap in the background from four string arguments and shows it on the UI
 * thread. A null bitmap leaves the view and canSwitch unchanged, so switching stays blocked until
 * a later load succeeds.
 */
package com.talriro.imageclient;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.RelativeLayout;

class FrameLoadTask extends AsyncTask<String, Integer, Bitmap> {
	
	final ImageActivity activity;
	
	FrameLoadTask(ImageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected Bitmap doInBackground(String... urls) {
		return loadFrame(urls);
	}
	
	@Override
	protected void onPostExecute(Bitmap bmp) {
		showFrame(bmp);
	}
	
	/**
	 * Reads exactly four positions: frame URL, window width, window center, image index; callers
	 * pass null for the ones they leave unset.
	 */
	protected Bitmap loadFrame(String... urls) {
		return this.activity.fetchFrameImage(urls[0], urls[1], urls[2], urls[3]);
	}
	
	protected void showFrame(Bitmap bmp) {
		super.onPostExecute(bmp);
		if(bmp != null) {
			this.activity.currentBitmap = bmp;
			// While the shown serNo matches the one recorded for the previous frame, savedMatrix
			// is reused unchanged; a new serNo gets a freshly computed fit matrix.
			if(this.activity.currentParam != null && this.activity.currentParam.equals(this.activity.imageInfo.serNo)) {
				this.activity.ivImage.setImageMatrix(this.activity.savedMatrix);
			}
			else {
				this.activity.savedMatrix = this.activity.computeFitMatrix(false, true);
				this.activity.ivImage.setImageMatrix(this.activity.savedMatrix);
			}
			this.activity.currentParam = this.activity.imageInfo.serNo;
			this.activity.ivImage.setImageBitmap(bmp);
			
			//not forget to redraw texts in image
			this.activity.refreshInfoTexts();
			
			//当前序列若有多帧图像，显示元素(rlplay)
			if(Integer.valueOf(this.activity.imageInfo.frameCount) > 1) {
				this.activity.playLayout.setVisibility(RelativeLayout.VISIBLE);
			}
			else {
				this.activity.playLayout.setVisibility(RelativeLayout.GONE);
			}
			
			// Re-enables the prev and next buttons, series switching and timer ticks, all of which
			// check canSwitch.
			this.activity.canSwitch = true;
		}
	}
}
