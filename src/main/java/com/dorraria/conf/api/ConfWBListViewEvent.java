/*
 * Keeps a timestamp-sorted list of whiteboard background images, matched by key without regard to
 * case, and paints them on a canvas from the ImageDownLoader cache. Each update first changes the
 * list, then either paints one bitmap or clears the canvas to white and repaints every entry in
 * list order, oldest first, so newer images land on top. Positions are scaled by mnDPI/1440 in
 * integer arithmetic. The list is created lazily on the first add or move, and clearList empties
 * it without touching the canvas.
 */
package com.dorraria.conf.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

import tb.base.cache.ImageDownLoader;

public class ConfWBListViewEvent {
	/**
	 * One placed image: its key, local file path, position before scaling, and the timestamp that
	 * sets its drawing order.
	 */
	class CacheBgInfo implements Comparable<CacheBgInfo> {
		public String picKey;
		public String filePath;
		public Rect rcPos;
		public long  timeStamp;
		
		/**
		 * Used by modifyImageCachePos for an unknown key: no file path and timestamp 0, so
		 * repaints skip it until setImageCacheToList fills in the path for the same key.
		 */
		public CacheBgInfo(String _imgKey, Rect _rcPos) {
			picKey = _imgKey;
			rcPos = _rcPos;
		}
		public CacheBgInfo(String _imgKey, String _filePath, Rect _rcPos, long _timeStamp) {
			picKey = _imgKey;
			filePath = _filePath;
			rcPos = _rcPos;
			timeStamp = _timeStamp;
		}
		
		public int compareTo(CacheBgInfo lhs) {
			// Returns 0 for equal time stamps; Collections.sort is stable, so ties keep their
			// list order.
			return (this.timeStamp > lhs.timeStamp) ? 1 : ((this.timeStamp < lhs.timeStamp) ? -1 : 0);
		}
	};

	private LinkedList<CacheBgInfo>		mlistCacheBg;
	private Paint 						mpaintBmp = new Paint(Paint.FILTER_BITMAP_FLAG);
	private ImageDownLoader				mimageDownLoader;
	private int							mnDPI = -1;
	
	public ConfWBListViewEvent(Context context, ImageDownLoader imgDownloader, int nDpi) {
		mnDPI = nDpi;
		mimageDownLoader = imgDownloader;
	}
	
	public void clearList() {
		if (null != mlistCacheBg) {
			mlistCacheBg.clear();
		}
	}
	
	/**
	 * A known key gets its path, position and timestamp replaced, and a new key is appended. A
	 * full repaint happens when the key existed or the new timestamp is older than the last
	 * entry's, because sorting can place it under images already drawn; otherwise only the new
	 * bitmap is painted on top. Example: entries at 5 and 9 plus a new key at 7 gives a full
	 * repaint in order 5, 7, 9, while a new key at 12 is drawn alone.
	 */
	public void setImageCacheToList(Canvas canvas, String imgKey, String localURL, Rect rc, long timeStamp) {
		if (null == mlistCacheBg) {
			mlistCacheBg = new LinkedList<CacheBgInfo>();
		}
		
		boolean bExists = false;				 
		Iterator<CacheBgInfo>  itor = mlistCacheBg.iterator();
		while(itor.hasNext()) {
			CacheBgInfo info = itor.next();
			if (info.picKey.equalsIgnoreCase(imgKey)) {   // already exists
				bExists = true;
				info.filePath = localURL;
				info.rcPos = rc;
				info.timeStamp = timeStamp;
				break;
			}
		}
		
		boolean bNeedDrawAll = false;
		if (mlistCacheBg.size() > 0) {
			if (mlistCacheBg.getLast().timeStamp > timeStamp) {
				bNeedDrawAll = true;
				if (!bExists) {
					mlistCacheBg.add(new CacheBgInfo(imgKey, localURL, rc, timeStamp));
				}
			} else {
				bNeedDrawAll = bExists;
				if (!bExists) {
					mlistCacheBg.addLast(new CacheBgInfo(imgKey, localURL, rc, timeStamp));
				}
			}
		} else {
			if (!bExists) {
				mlistCacheBg.add(new CacheBgInfo(imgKey, localURL, rc, timeStamp));
			}
		}
		// Sorting runs before the empty-rect check, so an entry with an empty position is still
		// stored in order, though nothing is drawn.
		Collections.sort(mlistCacheBg);
		
		// 需要重新刷新背景
		if (rc.isEmpty()) {
			Log.d("ImageZoomView", "setImageCacheToList,rcPos.isEmpty()");
			return ;
		}
		
		if (bNeedDrawAll) {
			canvas.drawColor(Color.WHITE);
			
			itor = mlistCacheBg.iterator();
			while (itor.hasNext()) {
				CacheBgInfo info = itor.next();
				if (TextUtils.isEmpty(info.filePath)) {
					continue;
				}
				
				if (info.rcPos.isEmpty()) {
					continue;
				}
				
				Bitmap bmp = mimageDownLoader.showCacheBitmap(info.filePath);
				if (null != bmp) {
					// Example: left 720 with mnDPI 160 gives 720*160/1440 = 80; multiplying before
					// dividing keeps precision that integer division would lose.
					Rect destRect = new Rect(info.rcPos.left * mnDPI / 1440, info.rcPos.top * mnDPI / 1440, 
							info.rcPos.right * mnDPI / 1440, info.rcPos.bottom * mnDPI / 1440);
					// The whole bitmap is stretched into destRect, so its aspect ratio is not
					// kept.
					Rect srcRect = new Rect(0,0,bmp.getWidth(),bmp.getHeight());
					canvas.drawBitmap(bmp, srcRect, destRect, mpaintBmp);
				}
			}
		} else {
			Bitmap bmp = mimageDownLoader.showCacheBitmap(localURL);
			if (null != bmp) {
				Rect destRect = new Rect(rc.left * mnDPI / 1440, rc.top * mnDPI / 1440, 
						rc.right * mnDPI / 1440, rc.bottom * mnDPI / 1440);
				Rect srcRect = new Rect(0,0,bmp.getWidth(),bmp.getHeight());
				canvas.drawBitmap(bmp, srcRect, destRect, mpaintBmp);
			}
		}
	}
	
	// 修改图片位置并重绘所有缓存背景
	public boolean modifyImageCachePos(Canvas canvas, String imgKey, Rect rc) {
		// An unknown key gets a placeholder at the front and returns false without drawing. A
		// known key with an empty rect stores the position but does not repaint. Otherwise the
		// canvas is fully repainted and true is returned; the timestamp is untouched, so the list
		// needs no new sort.
		if (null == mlistCacheBg) {
			mlistCacheBg = new LinkedList<CacheBgInfo>();
		}
		
		CacheBgInfo	findInfo = null;
		Iterator<CacheBgInfo>  itor = mlistCacheBg.iterator();
		while(itor.hasNext()) {
			CacheBgInfo info = itor.next();
			if (info.picKey.equalsIgnoreCase(imgKey)) {   // already exists
				findInfo = info;
				info.rcPos = rc;
				break;
			}
		}
		
		if (null == findInfo) {
			mlistCacheBg.addFirst(new CacheBgInfo(imgKey, rc));
			Log.d("ImageZoomView", "modifyImageCachePos,null == findInfo");
			return false;
		}
		
		if (rc.isEmpty()) {
			Log.d("ImageZoomView", "modifyImageCachePos,rcPos.isEmpty()");
			return false;
		}
			
		canvas.drawColor(Color.WHITE);
		
		itor = mlistCacheBg.iterator();
		while (itor.hasNext()) {
			CacheBgInfo info = itor.next();
			if (TextUtils.isEmpty(info.filePath)) {
				continue;
			}
			
			if (info.rcPos.isEmpty()) {
				continue;
			}
			
			Bitmap bmp = mimageDownLoader.showCacheBitmap(info.filePath);
			if (null != bmp) {
				Rect destRect = new Rect(info.rcPos.left * mnDPI / 1440, info.rcPos.top * mnDPI / 1440, 
						info.rcPos.right * mnDPI / 1440, info.rcPos.bottom * mnDPI / 1440);
				Rect srcRect = new Rect(0,0,bmp.getWidth(),bmp.getHeight());
				canvas.drawBitmap(bmp, srcRect, destRect, mpaintBmp);
			}
		}
		return true;
	}
	
	public boolean removeImageCacheToList(Canvas canvas, String imgKey, String localURL) {
		if (null == mlistCacheBg) {
			return false;
		}
		
		boolean bExists = false;				 
		Iterator<CacheBgInfo>  itor = mlistCacheBg.iterator();
		while(itor.hasNext()) {
			CacheBgInfo info = itor.next();
			if (info.picKey.equalsIgnoreCase(imgKey)) {   // already exists
				bExists = true;
				// The loop breaks right after removing through the list, so the iterator is never
				// advanced after the change and no ConcurrentModificationException can occur.
				mlistCacheBg.remove(info);
				break;
			}
		}
		
		// Returns false without drawing when the key is not present; otherwise the remaining
		// entries are repainted on a white canvas.
		if (!bExists) {
			return false;
		}
		
		canvas.drawColor(Color.WHITE);
		
		itor = mlistCacheBg.iterator();
		while (itor.hasNext()) {
			CacheBgInfo info = itor.next();
			if (TextUtils.isEmpty(info.filePath)) {
				continue;
			}
			
			if (info.rcPos.isEmpty()) {
				continue;
			}
			
			Bitmap bmp = mimageDownLoader.showCacheBitmap(info.filePath);
			if (null != bmp) {
				Rect destRect = new Rect(info.rcPos.left * mnDPI / 1440, info.rcPos.top * mnDPI / 1440, 
						info.rcPos.right * mnDPI / 1440, info.rcPos.bottom * mnDPI / 1440);
				Rect srcRect = new Rect(0,0,bmp.getWidth(),bmp.getHeight());
				canvas.drawBitmap(bmp, srcRect, destRect, mpaintBmp);
			}
		}
		return true;
	}
    
}
