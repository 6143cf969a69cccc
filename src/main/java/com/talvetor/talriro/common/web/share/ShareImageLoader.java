/*
 * Downloads a remote image and turns it into a small byte array for share thumbnails.
 * getRemoteImage opens an HTTP connection and decodes the image with the options from
 * getBitmapOptions. It then shrinks any image larger than maxSize and compresses the result. Any
 * failure yields null.
 */
package com.talvetor.talriro.common.web.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talvetor.talriro.common.utils.PhoneCompressUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShareImageLoader {
	/**
	 * Pixel limit for either side. For example, a 320x200 image exceeds it and is passed to
	 * scaleBitmap with 160 by 160.
	 */
	static int maxSize = 160;

	@SuppressLint("NewApi")
	public static byte[] getRemoteImage(Context context, String url) {
		byte[] returnByte = null;
		// An empty URL returns null without opening a connection.
		if (url.equals("")) {
			return returnByte;
		}
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		try {
			URL reqUrl = new URL(url);
			connection = (HttpURLConnection) reqUrl.openConnection();
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setInstanceFollowRedirects(true);
			inputStream = connection.getInputStream();
			// If decoding fails, the bitmap is null. The exception this causes on the next line is
			// caught below like any other, so the caller still gets null.
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null,
					getBitmapOptions());

			if (bitmap.getHeight() > maxSize || bitmap.getWidth() > maxSize) {
				bitmap = PhoneCompressUtils.scaleBitmap(bitmap, maxSize, maxSize);
			}

			byte[] bArray = PhoneCompressUtils.compressToStream(bitmap, 32, 5).toByteArray();

			// The bitmap is recycled once its bytes have been copied out, which frees its pixel
			// memory before returning.
			bitmap.recycle();
			returnByte = bArray;
		} catch (Throwable e) {
			e.printStackTrace();
			// OOM should return null.
			if (e instanceof OutOfMemoryError) {
				returnByte = null;
			} else {
				returnByte = null;
			}
		} finally {
			// The stream and the connection are released on every path, whether the download
			// succeeds or fails.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ignored) {
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}

		return returnByte;
	}

	public static BitmapFactory.Options getBitmapOptions() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, which halves decode
		// memory. An inSampleSize of 1 decodes at full size.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inSampleSize = 1;

		return options;
	}
}
