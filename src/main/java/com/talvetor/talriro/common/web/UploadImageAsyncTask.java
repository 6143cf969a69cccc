/*
 * Background task that turns a picked image into a data-URI JSON string for the page. It loads the
 * bitmap from the result intent's URI and re-encodes it at full quality as JPEG or PNG, chosen by
 * the "imageType" extra. The bytes are Base64-encoded without line breaks, and the JSON goes to
 * the activity's saved bridge callback on the UI thread. Any other type, or running out of memory,
 * shows a toast and sends nothing to the page.
 */
package com.talvetor.talriro.common.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.talvetor.talriro.common.base.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class UploadImageAsyncTask extends ProgressRoboAsyncTask<String> {

	final WebShareAcvtiity webShare;
	private Intent data;

	public UploadImageAsyncTask(WebShareAcvtiity act, Activity activity,Intent data) {
		super(activity, true, false);
		webShare = (act);
		this.data = data;
	}

	@Override
	public String call() throws IOException {

		Uri uri = data.getData();
		String imageType = data.getStringExtra("imageType");
		Bitmap bitmap = null;
		ByteArrayOutputStream bos = null;
		try {
			bitmap = MediaStore.Images.Media.getBitmap(webShare.getContentResolver(), uri);
			bos = new ByteArrayOutputStream();

			if (TextUtils.equals(imageType, "jpg")) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			} else if (TextUtils.equals(imageType, "png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			} else {
				ToastUtils.showTopToast(webShare, "您选择的文件格式错误");
				bitmap.recycle();

				return null;
			}

			bitmap.recycle();
			bitmap = null;

			byte[] bList = bos.toByteArray();

			try {
				bos.flush();
				bos.close();
				bos = null;
			} catch (IOException e) {
				e.printStackTrace();
			}

			byte[] base64 = Base64.encode(bList, Base64.NO_WRAP);
			bList = null;

			// Example: imageType "png" gives {"image":"data:image/png;base64,<encoded bytes>"}, so
			// the extra's value also names the MIME subtype.
			final String result = "{\"image\":\"data:image/" + imageType 
					+ ";base64," + new String(base64) + "\"}";
			
			webShare.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					webShare.callBack.onCallBack(result);
				}
			});

		} catch (OutOfMemoryError e) {

			ToastUtils.showTopToast(webShare, "上传图片失败");

		} finally {
			// Reached when the inner close did not run or failed. This covers the early return for
			// an unknown type and the out-of-memory path.
			if (bos != null) {
				try {
					bos.flush();
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}

	@Override
	protected void onException(Exception e) {
		super.onException(e);
		ToastUtils.showTopToast(webShare, "上传图片失败");
	}
}
