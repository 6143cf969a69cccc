/*
 * Loads the series list in the background, then on the UI thread starts one ThumbnailTask per
 * series and a FrameLoadTask for the first frame to show; a count of zero or less gives an error
 * toast instead. Switching stays blocked until that first frame arrives and FrameLoadTask sets
 * canSwitch back to true.
 */
package com.talriro.imageclient;

import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

class FrameListTask extends AsyncTask<String, Integer, Integer> {
	
	final ImageActivity activity;
	
	FrameListTask(ImageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected Integer doInBackground(String... urls) {
		return loadFrameList(urls);
	}
	
	@Override
	protected void onPostExecute(Integer cnt) {
		showFrameList(cnt);
	}
	
	protected Integer loadFrameList(String... urls) {
		// Returns the count from loadSeriesList; only the first argument is read.
		return this.activity.loadSeriesList(urls[0]);
	}
	
	protected void showFrameList(Integer cnt) {
		super.onPostExecute(cnt);
		if(cnt > 0) {
			this.activity.canSwitch = false;
			for(int i = 0; i < this.activity.seriesList.getSeriesCount(); i++) {
				new ThumbnailTask(activity, i).execute(this.activity.seriesList.getSeries(i).getFrameUrl(0));
			}
			int frameIndex = 0;
			int serIndex = 0;
			int[] thirdParty = new int[2];
			// On a true result, thirdParty holds the series index at 0 and the frame index at 1;
			// otherwise series 0, frame 0 is shown.
			if(this.activity.seriesList.findImage(this.activity.examInfo.appFileName, thirdParty)) { //针对第三方影像默认显示
				serIndex = thirdParty[0];
				frameIndex = thirdParty[1];
			}
			//第一次显示对应的帧图像
			new FrameLoadTask(this.activity).execute(this.activity.seriesList.getSeries(serIndex).getFrameUrl(frameIndex), 
					this.activity.examInfo.windowWidth, this.activity.examInfo.windowCenter, this.activity.examInfo.windowCenterAlt);
			//若第一次加载的是第n幅图像，保存第一帧的序列索引
			this.activity.seriesIndex = serIndex;
			// These fields are set before the load task's onPostExecute can read state, because
			// that callback runs later on this same UI thread.
			this.activity.frameIndex = frameIndex;
			if(this.activity.examInfo.windowCenterAlt != null) {
				// windowCenterAlt is also passed above as the fourth, image-index argument, so
				// imageIndex starts from its numeric value; a non-numeric string throws
				// NumberFormatException.
				this.activity.imageIndex = Integer.valueOf(this.activity.examInfo.windowCenterAlt);
			}
			else {
				this.activity.imageIndex = 0;
			}
		}
		else {
			Toast toast = Toast.makeText(this.activity.getApplicationContext(), "获取图像文件列表失败", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
}
