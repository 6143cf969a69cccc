/*
 * Groups image URLs by series UID in first-seen order. add appends the URL to the series with an
 * equal UID, or creates a new series, and returns the series count. findImage scans series and
 * then frames for the first URL that contains the query, ignoring case, and writes that row and
 * column into the caller's array.
 */
package com.talriro.imageclient;

import java.util.ArrayList;
import java.util.List;

public class SeriesList {
	private List<ImageSeries> series = new ArrayList<ImageSeries>();
	public SeriesList(){
		
	}
	public int add(String seriesUid, String imageUrl){
		// indexOfSeries calls seriesUid.equals, so a null UID throws once the list holds any
		// series.
		int index = indexOfSeries(seriesUid);
		if(-1 != index){
			ImageSeries image = series.get(index);
			image.addImageUrl(imageUrl);	
		}else{
			ImageSeries image = new ImageSeries();
			image.setSeriesUid(seriesUid);
			image.addImageUrl(imageUrl);
			series.add(image);
		}
		return series.size();
	}
	private int indexOfSeries(String seriesUid){
		int result = -1;
		for(int i = 0; i < series.size(); i++){
			ImageSeries image = series.get(i);
			if(seriesUid.equals(image.getSeriesUid())){
				result = i;
				break;
			}
		}
		return result;
	}
	public int getSeriesCount(){
		return series.size();
	}	
	public ImageSeries getSeries(int index){
		return series.get(index);
	}
	/**
	 * index needs at least two slots; a null query or no match returns false and leaves it
	 * untouched. For example, img01 matches a stored series/IMG01.JPG as row and column.
	 */
	public boolean findImage(String imageUrl , int[] index){
		boolean result = false;
		if(imageUrl == null){
			return result;
		}
		for(int row = 0; row < series.size(); row++){
			ImageSeries seg = series.get(row);
			for(int col = 0; col < seg.getFrameCount(); col++){
				String url = seg.getFrameUrl(col).toUpperCase();
				imageUrl = imageUrl.toUpperCase();
				if(-1 != url.indexOf(imageUrl)){
					index[0] = row;
					index[1] = col;
					result = true;
					return result;
				}
			}
		}
		return result;
	}		
}
