/*
 * A background picture placed on a page: its ids, key, file path, position rectangle and tick
 * count.
 */
package com.tb.conf.api.struct.ant;

import android.graphics.Rect;

public class CAntWBBgPicInfo {
	public int nModule;
	public int nDocId;
	public int nPageId;
	public String picKey;
	public String filePath;
	public Rect rcPos = new Rect();
	public long lPicTickCount;
}
