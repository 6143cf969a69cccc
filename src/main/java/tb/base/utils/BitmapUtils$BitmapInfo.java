package tb.base.utils;

import android.graphics.Bitmap;

/** A decoded picture with its sampled and original sizes. */
public class BitmapUtils$BitmapInfo {
	public Bitmap bitmap;
	public int width;
	public int height;
	public int originalWidth;
	public int originalHeight;
	public int inSampleSize = 1;
}
