/*
 * Callers launch it with the Intent from the static getIntent, which carries the three limits as
 * extras. onCreate opens the system picker. The pick flows through scale, which decodes, shrinks,
 * compresses and writes the image to the cache directory. onActivityResult returns that file, or a
 * cancel, and finishes.
 */
package com.talvetor.talriro.common.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Lets the user pick an image, scales it within maxWidth x maxHeight and maxSize KB, and returns
 * the file's Uri with its "imageType" (jpg or png).
 */
public class WebFileChooserActivity extends Activity {
	private static final String MAX_WIDTH = "maxWidth";
	private static final String MAX_HEIGHT = "maxHeight";
	private static final String MAX_SIZE = "maxSize";
	private static final int REQUEST_PICK = 1;

	public static Intent getIntent(Context context, int maxWidth, int maxHeight, int maxSize) {
		Intent intent = new Intent(context, WebFileChooserActivity.class);
		intent.putExtra(MAX_WIDTH, maxWidth);
		intent.putExtra(MAX_HEIGHT, maxHeight);
		intent.putExtra(MAX_SIZE, maxSize);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the picker is already pending, so it is not opened again.
		if (savedInstanceState == null) {
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("image/*");
			startActivityForResult(pick, REQUEST_PICK);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Intent result = null;
		// No data, or any exception in scale, ends as RESULT_CANCELED with no data. requestCode is
		// not checked.
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			try {
				result = scale(data.getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		setResult(result == null ? RESULT_CANCELED : RESULT_OK, result);
		finish();
	}

	private Intent scale(Uri uri) throws Exception {
		// This is the Activity's own launching intent, not the static builder. Missing extras fall
		// back to 640 x 960 and 2048 KB, which is 2,097,152 bytes.
		Intent intent = getIntent();
		int maxWidth = intent.getIntExtra(MAX_WIDTH, 640);
		int maxHeight = intent.getIntExtra(MAX_HEIGHT, 960);
		int maxSize = intent.getIntExtra(MAX_SIZE, 2048) * 1024;
		Bitmap bitmap;
		InputStream in = getContentResolver().openInputStream(uri);
		try {
			bitmap = BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
		if (bitmap == null) {
			return null;
		}
		// Never scales up. For example, 1280x1920 under 640x960 gives 0.5 and becomes 640x960,
		// while a 300x400 image gives 1 and is kept. Math.max(1, ...) stops a very thin image from
		// getting a zero side.
		float ratio = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
		if (ratio < 1f) {
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * ratio)),
					Math.max(1, (int) (bitmap.getHeight() * ratio)), true);
		}
		// PNG only when the provider reports image/png; any other or unknown type becomes JPEG.
		boolean png = "image/png".equals(getContentResolver().getType(uri));
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int quality = 90;
		bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, bos);
		// Only JPEG is retried, dropping quality by 10 to a floor of 10, so the result can still
		// exceed maxSize. PNG ignores quality and is never shrunk for size.
		while (!png && bos.size() > maxSize && quality > 10) {
			quality -= 10;
			bos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
		}
		String type = png ? "png" : "jpg";
		File file = new File(getCacheDir(), "web_upload_" + System.currentTimeMillis() + "." + type);
		FileOutputStream out = new FileOutputStream(file);
		try {
			bos.writeTo(out);
		} finally {
			out.close();
		}
		Intent result = new Intent();
		result.setData(Uri.fromFile(file));
		result.putExtra("imageType", type);
		return result;
	}
}
