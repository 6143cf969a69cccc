package tb.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
	/** Decodes the file at the largest power-of-two sample size that still covers reqWidth x reqHeight. */
	public static BitmapUtils$BitmapInfo decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		BitmapUtils$BitmapInfo info = new BitmapUtils$BitmapInfo();
		info.originalWidth = o.outWidth;
		info.originalHeight = o.outHeight;
		int sample = 1;
		while (reqWidth > 0 && reqHeight > 0 && o.outWidth / (sample * 2) >= reqWidth && o.outHeight / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		o.inJustDecodeBounds = false;
		o.inSampleSize = sample;
		info.inSampleSize = sample;
		info.bitmap = BitmapFactory.decodeFile(path, o);
		if (info.bitmap != null) {
			info.width = info.bitmap.getWidth();
			info.height = info.bitmap.getHeight();
		}
		return info;
	}

	/** Scales the bitmap to the given size. */
	public static Bitmap compressBitmap(Bitmap bmp, int width, int height) {
		if (bmp == null || width <= 0 || height <= 0) {
			return bmp;
		}
		return Bitmap.createScaledBitmap(bmp, width, height, true);
	}

	/** Writes the bitmap as PNG to dir/name; false when it cannot be written. */
	public static boolean saveBitmap(String dir, String name, Bitmap bmp) {
		if (bmp == null || dir == null) {
			return false;
		}
		File d = new File(dir);
		d.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(d, name))) {
			return bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			return false;
		}
	}
}
