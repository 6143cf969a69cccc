/*
 * Serves page URLs through LocalPathManager and installs downloaded HTML5 packages. A download
 * runs as a RoboAsyncTask. Before the task starts, the download folder is created. The background
 * call saves the response as tmp.zip and unzips it into a folder named after the version code. The
 * result handler deletes the zip. It then either records the version and broadcasts
 * LocalPathManager.ACTION_NAME, or prunes the download folder.
 */
package com.talvetor.talriro.common.web.localhtml5;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.SharePerfenceManager;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import roboguice.util.RoboAsyncTask;

public class LocalModuleImpl implements ILocalModules {
	private Context context;

	public LocalModuleImpl(Context context) {
		this.context = context;
	}

	@Override
	public String getLoadUrlById(String id) {
		return LocalPathManager.getInstance(context).getLoadUrlById(id);
	}

	@Override
	public void downLoadPackageByUrl(String downloadUrl, String versionCode) {
		asyncDownloadTask(downloadUrl, versionCode);
	}

	private void asyncDownloadTask(final String downloadUrl,
			final String versionCode) {
		new RoboAsyncTask<Boolean>(context) {
			File tmpFile = null;
			boolean success = false;

			@Override
			protected void onPreExecute() throws Exception {
				super.onPreExecute();
				File file = new File(LocalPathManager.getInstance(context)
						.getDownloadPath());
				if (!file.exists()) {
					file.mkdirs();
				}
			}

			@Override
			public Boolean call() {
				HttpURLConnection conn = null;
				try {
					URL url = new URL(downloadUrl);
					conn = (HttpURLConnection) url.openConnection();
					InputStream is = conn.getInputStream();

					tmpFile = new File(LocalPathManager
							.getInstance(context).getDownloadPath()
							+ "tmp.zip");

					LocalUnzipParser.inputstreamtofile(is, tmpFile);
					LocalUnzipParser
							.unZipFiles(
									tmpFile,
									LocalPathManager.getInstance(context)
											.getDownloadPath()
											+ versionCode + "/");
					success = true;

				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (conn != null)
						conn.disconnect();
				}
				return success;
			}

			@Override
			protected void onException(Exception ex) {
				super.onException(ex);
				unzipFinished(false);
			}

			@Override
			protected void onSuccess(Boolean t)
					throws Exception
			{
				super.onSuccess(t);
				unzipFinished(t);
			}

			// On failure, refreshDir deletes every entry in the download folder except the folder
			// named by the newest known version. A partly unpacked version folder is removed too,
			// unless its name matches that version.
			private void unzipFinished(boolean result) {
				if (tmpFile != null) {
					// 删除 tmp.zip
					tmpFile.delete();
				}
				if (result) {
					saveVersionCode(versionCode);
					LocalPathManager.getInstance(context).setCanUnpate(true);
					Intent mIntent = new Intent(LocalPathManager.ACTION_NAME);  //发送广播
					context.sendBroadcast(mIntent);
				}else{
					LocalPathManager.getInstance(context).refreshDir();
				}
			}

		}.execute();
	}
	
	/**
	 * Stores the installed version under the key localh5_key; commit writes synchronously.
	 */
	final void saveVersionCode(String versionCode) {
		SharePerfenceManager.getInstance(context).getLocalH5VersionPrefs()
		.edit().putString("localh5_key", versionCode).commit();
	}
}
