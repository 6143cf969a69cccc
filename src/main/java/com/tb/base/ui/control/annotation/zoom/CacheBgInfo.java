package com.tb.base.ui.control.annotation.zoom;

import android.graphics.Rect;

/** A background picture drawn into the page cache, with where it sits. */
class CacheBgInfo {
	String picKey;
	Rect rcPos;
}
