/*
 * Lets the user share a picture in the conference. sharePic offers a choice of camera or gallery,
 * and each choice starts an activity for a result. The hosting activity must pass that result to
 * sendPic, which turns the picture into a file path and hands it to the conference manager as a
 * new shared document. The camera's file is kept in mCameraFile between the two calls, so the same
 * instance must receive the result.
 */
package com.dorraria.conf.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.dorraria.base.app.TbConfClientGlobalApp;

import java.io.File;

import app.conf.resource.StringIds;

/** Sharing a picture into the conference: taken with the camera (request 0) or picked from the gallery (request 1). */
public class ConfShareEvent {
	private final Activity mActivity;
	private AlertDialog mdlgSharePic;
	private File mCameraFile;

	public ConfShareEvent(Activity activity) {
		mActivity = activity;
	}

	public void sharePic(Activity activity) {
		closeSharePic();
		CharSequence[] items = {activity.getString(StringIds.conf_take_photo), activity.getString(StringIds.conf_take_photo_from_sd)};
		mdlgSharePic = new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Index 0 is the camera item and any other index the gallery, matching the order
				// of items.
				if (which == 0) {
					sharePicByCamera();
				} else {
					sharePicByPic();
				}
			}
		}).show();
	}

	public void closeSharePic() {
		if (mdlgSharePic != null) {
			mdlgSharePic.dismiss();
			mdlgSharePic = null;
		}
	}

	public void sharePicByCamera() {
		// The millisecond timestamp gives each capture its own file name in the external cache
		// directory.
		mCameraFile = new File(mActivity.getExternalCacheDir(), "conf_photo_" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The file Uri tells the camera where to write the image, so sendPic later reads the path
		// from mCameraFile rather than from the result.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
		mActivity.startActivityForResult(intent, 0);
	}

	public void sharePicByPic() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		mActivity.startActivityForResult(intent, 1);
	}

	/** Shares the picture the camera or gallery returned as a new document page. */
	public boolean sendPic(Activity activity, int requestCode, int resultCode, Intent data, boolean asDoc) {
		if (resultCode != Activity.RESULT_OK) {
			return false;
		}
		String path = null;
		// Any request code other than 0 is treated as a gallery pick.
		if (requestCode == 0) {
			path = mCameraFile == null ? null : mCameraFile.getAbsolutePath();
		} else if (data != null && data.getData() != null) {
			Uri uri = data.getData();
			// A file: Uri already holds the path; other Uris are looked up in the media store's
			// DATA column, taking the first row.
			if ("file".equals(uri.getScheme())) {
				path = uri.getPath();
			} else {
				Cursor c = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
				if (c != null) {
					if (c.moveToFirst()) {
						path = c.getString(0);
					}
					c.close();
				}
			}
		}
		// A missing path, or a file that is not on disk, ends the share with false.
		if (path == null || !new File(path).exists()) {
			return false;
		}
		// The file's own name is passed as the document name, along with the fixed type value 4;
		// only a positive return counts as success.
		return TbConfClientGlobalApp.getInstance().getConfAppMgr().getConfApi().getTbConfMgr()
				.AntAddDocShare((byte) 4, new File(path).getName(), path) > 0;
	}
}
