/*
 * Single click handler for the image screen that dispatches on the view id: back, sidebar toggle,
 * previous and next frame, play and pause, opening the report, and, for any other id, switching
 * series by thumbnail. Frame steps and series switches run only while activity.canSwitch is true,
 * and they clear it, so a second one cannot start until FrameLoadTask sets it true again. The
 * activity's frameCount field acts as the playing flag (1 playing, 0 stopped) and is separate from
 * imageInfo.frameCount.
 */
package com.talriro.imageclient;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

//此类包括很多交互的信号响应
class ImageClickListener implements View.OnClickListener {
	
	final ImageActivity activity;
	
	ImageClickListener(ImageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == IdRes.header_left_btn) { //返回按钮
			activity.finish();
		}
		else if(id == IdRes.header_right_btn) { //右上按钮
			if(activity.sbSideBar.getVisibility() == ImageView.GONE) {
				activity.sbSideBar.setVisibility(ImageView.VISIBLE);
			}
			else {
				activity.sbSideBar.setVisibility(ImageView.GONE);
			}
		}
		else if(id == IdRes.btprevframe) { //上一帧图像
			if(activity.canSwitch) {
				activity.canSwitch = false;
				// A manual step stops playback first, cancelling the timer so its ticks cannot
				// also move the frame.
				if(activity.frameCount == 1) { //正在播放电影，停止播放
					ImageButton btn = (ImageButton) activity.findViewById(IdRes.btplay);
					btn.setImageResource(DrawableRes.play);
					activity.frameCount = 0;
					activity.timer.cancel();
				}
				// Wraps before decrementing: with frameCount 5, index 0 becomes 5 and then 4, and
				// 4 % 5 stays 4.
				if(activity.imageIndex == 0) { //第一帧时回绕到末尾
					activity.imageIndex =  Integer.valueOf(activity.imageInfo.frameCount);
				}
				activity.imageIndex --;
				activity.imageIndex %= Integer.valueOf(activity.imageInfo.frameCount); 
				new FrameLoadTask(activity).execute(activity.seriesList.getSeries(activity.seriesIndex).getFrameUrl(activity.frameIndex), 
						                            String.valueOf(activity.windowWidth), 
						                            String.valueOf(activity.windowCenter), 
						                            String.valueOf(activity.imageIndex));
			}
		}
		else if(id == IdRes.btplay) { //播放或停止
			ImageButton btn = (ImageButton) v;
			if(activity.frameCount == 1) { //若正在播放电影，停止播放
				btn.setImageResource(DrawableRes.play);
				activity.frameCount = 0;
				activity.timer.cancel();
			}
			else { //开始播放
				btn.setImageResource(DrawableRes.pause);
				activity.frameCount = 1;
				// A cancelled Timer cannot be scheduled again, so each start creates a new one;
				// the first tick comes after 100 ms and then one every 800 ms.
				activity.timer = new Timer();
				activity.timer.schedule(new FrameTimerTask(this), 100, 800);
			}
		}
		else if(id == IdRes.btnextframe) { //下一帧图像
			if(activity.canSwitch) {
				activity.canSwitch = false;
				if(activity.frameCount == 1) {
					ImageButton btn = (ImageButton) activity.findViewById(IdRes.btplay);
					btn.setImageResource(DrawableRes.play);
					activity.frameCount = 0;
					activity.timer.cancel();
				}
				activity.imageIndex ++;
				activity.imageIndex %= Integer.valueOf(activity.imageInfo.frameCount); 
				new FrameLoadTask(activity).execute(activity.seriesList.getSeries(activity.seriesIndex).getFrameUrl(activity.frameIndex), 
                                                    String.valueOf(activity.windowWidth), 
                                                    String.valueOf(activity.windowCenter),
                                                    String.valueOf(activity.imageIndex));
			}
		}
		else if(id == 10000) { //点击查看报告
			// Drops the last path segment of seriesUrl and appends getRealTimeHistoryXml, so a/b/c
			// becomes a/b/getRealTimeHistoryXml; a seriesUrl without a slash makes substring
			// throw.
			String reportURL = activity.seriesUrl.substring(0, activity.seriesUrl.lastIndexOf("/"));
			reportURL += "/getRealTimeHistoryXml";
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
			Date date = null;
			Date bday = null;
			long year = 0;
			try {
				date = sdf.parse(activity.imageInfo.studyDate.split(" ")[0]);
				bday = sdf.parse(activity.imageInfo.birthday);
				// Turns the millisecond difference into whole days, then into years as days/365
				// plus one, so 3650 days gives 11; if either date fails to parse, year stays 0.
				long age = date.getTime() - bday.getTime();
				age /= 1000 * 60 * 60 * 24;
				year = age / 365 + 1;
			} 
			catch (ParseException e) {
				e.printStackTrace();
			}
			String patientinfo = activity.imageInfo.name + " " + activity.imageInfo.sex + " " + String.valueOf(year) + "岁";
			Intent intent = new Intent();
			// Brings an existing ReportActivity to the front instead of creating another one; that
			// instance then receives onNewIntent.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("reportURL", reportURL);
			intent.putExtra("reportParam", activity.launchParam);
			intent.putExtra("patientinfo", patientinfo);
			intent.setClass(activity, ReportActivity.class);
			activity.startActivity(intent);
		}
		else { //为序列图标点击
			if(activity.canSwitch) {
				activity.canSwitch = false;
				ImageView iv = (ImageView) v;
				// Thumbnail view ids are series indexes offset by 200, so id 203 selects series 3.
				int seriesIndex = v.getId() - 200;
				
				//记录当前的序列索引
				activity.seriesIndex = seriesIndex;
				activity.frameIndex = 0;
				activity.imageIndex = 0;
				
				// The new series starts with window values reset to -1 and frame and image index
				// 0; later steps pass these -1 values on as strings.
				activity.windowCenter = -1;
				activity.windowWidth = -1;
				
				//切换回来之后才切换
				activity.sbSideBar.setVisibility(ImageView.GONE);
				//切换序列图像，第一帧
				new FrameLoadTask(this.activity).execute(this.activity.seriesList.getSeries(seriesIndex).getFrameUrl(0), null, null, null);
			}
		}
	}
}
