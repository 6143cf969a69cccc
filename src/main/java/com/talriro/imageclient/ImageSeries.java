/*
 * Groups frame URLs under one series UID and can hold a thumbnail. Frames are numbered from 0 in
 * the order added, and getFrameUrl throws IndexOutOfBoundsException outside 0 to count minus 1.
 */
package com.talriro.imageclient;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ImageSeries {
	private String seriesUid = null;
	private String description = null;
	private Bitmap thumbnail = null;			
	private List<String> imageUrls = new ArrayList<String>();	
	
	public String getSeriesUid(){
		return seriesUid;
	}	
	public void setSeriesUid(String seriesUid){
		this.seriesUid = seriesUid;
	}			
	public void setThumbnail(Bitmap thumb){
		thumbnail = thumb;
	}	
	public boolean addImageUrl(String imageUrl){
		return imageUrls.add(imageUrl);
	}		
	public String getFrameUrl(int index){
		return imageUrls.get(index);
	}	
	public int getFrameCount(){
		return imageUrls.size();
	}					
}
