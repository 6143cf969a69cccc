/*
 * Decides whether pages load from an unpacked package in internal storage or from the bundled
 * assets. matchUrlById scans the package folder for numeric version folders. If none is found, or
 * a copy is running, it returns an asset URL and starts one background copy of the default version
 * from the assets. The singleton holds the newest version found, the copying flag and the base
 * path that the copy, download and cleanup methods share.
 */
package com.talvetor.talriro.common.web.localhtml5;

import android.content.Context;
import android.text.TextUtils;

import com.talvetor.talriro.common.utils.LogUtil;
import com.talvetor.talriro.common.utils.Utils;
import com.talvetor.talriro.common.web.localhtml5.entity.LocalPackInfo;

import java.io.File;
import java.io.IOException;

import roboguice.util.RoboAsyncTask;

public class LocalPathManager {

	public static final String ACTION_NAME = "com.talvetor.talriro.WeiyiFragment.mReceiver";
	private static final String LOAD_URL_HEAD_INFO = "file://";
	private static final String ASSERT_LOAD_URL_HEAD_INFO = "file:///android_asset/";
	private static volatile LocalPathManager instance;
	private String newVersionCode = "";
	private float currentNewVersionCode = 0;
	private boolean canUnpate = false;
	private volatile boolean copying = false;
	LocalPackInfo packInfo;
	private Context mContext;
	/**
	 * Each constructor call sets this to the files directory plus a separator, and every path
	 * method reads it.
	 */
	private static String COMMON_FILE_DIR_PATH;

	public  LocalPathManager(Context mContext) {
		this.mContext = mContext;
		COMMON_FILE_DIR_PATH = mContext.getFilesDir().getPath()
				+ File.separator;
		packInfo = LocalPackInfo.getInstance();
	}

	public boolean isCanUnpate() {
		return canUnpate;
	}

	public void setCanUnpate(boolean canUnpate) {
		this.canUnpate = canUnpate;
		if (!canUnpate) {
			refreshDir();
		}
	}


	public static LocalPathManager getInstance(Context context) {
		if (instance == null) {
			synchronized (LocalPathManager.class) {
				if (instance == null) {
					instance = new LocalPathManager(
							context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	public String getLoadUrlById(String id) {
		return matchUrlById(id);
	}

	private synchronized String matchUrlById(String id) {
		String pathUrl = "";
		final String destDir = COMMON_FILE_DIR_PATH + packInfo.getPackagePath();
		// copying is checked first, so a folder that is still being filled is not scanned and the
		// asset URL is served instead.
		boolean isExistPack = !copying && isExistPack(packInfo);
		if (isExistPack) {
			pathUrl = LOAD_URL_HEAD_INFO + destDir + newVersionCode
					+ "/" + id;
		} else {
			pathUrl = ASSERT_LOAD_URL_HEAD_INFO + packInfo.getCommonAssertDir()
					+ packInfo.getDefaultVersion() + "/" + id;
			// The flag is raised before the task starts, so later calls to this synchronized
			// method skip starting a second copy. The finally block clears it even if the copy
			// throws.
			if (!copying) {
			copying = true;
			new RoboAsyncTask<String>(mContext) {


				@Override
				public String call() {
					try {
						asyncCopyDir(packInfo, destDir);
					} finally {
						copying = false;
					}
					return null;
				}
			}.execute();
			}
		}
		LogUtil.debug("pathUrl----->", pathUrl);
		return pathUrl;
	}

	final void asyncCopyDir(LocalPackInfo info, String destDir) {
		try {
			AssetCopyer c = new AssetCopyer(mContext,
					info.getCommonAssertDir(), info.getDefaultVersion());
			c.copy(destDir);
		} catch (IOException e) {
			e.printStackTrace();
			Utils.deleteRecursively(new File(destDir + info.getDefaultVersion()), true);
		}
	}

	public String getDownloadPath() {
		return COMMON_FILE_DIR_PATH + packInfo.getPackagePath();
	}

	public boolean isExistPack(LocalPackInfo info) {
		boolean flag = false;
		// 文件目录
		String fileName = COMMON_FILE_DIR_PATH + info.getPackagePath();
		// 目录下的所有文件和文件夹的名称
		File f = new File(fileName);
		String[] fileList = f.list();

		if (fileList != null) {
			if (fileList.length > 0) {
				for (String entry : fileList) {
					matchVersionCode(entry);
				}
				flag = !TextUtils.isEmpty(newVersionCode);
				LogUtil.debug("VersionCode----->", newVersionCode);
			}
		}
		return flag;

	}

	/**
	 * Keeps the numerically largest folder name across all scans. Names ending in zip are skipped,
	 * and any other name must parse as a float. Example: the entries 1.2, 1.10 and tmp.zip give
	 * 1.2 and 1.1, so 1.2 wins. The stored value starts at 0 and is never reset, so a folder named
	 * 0 is never picked.
	 */
	private void matchVersionCode(String versionCode) {
		if (!versionCode.endsWith("zip")) {
			float value = Float.parseFloat(versionCode.trim());
			if (currentNewVersionCode < value) {
				currentNewVersionCode = value;
				newVersionCode = versionCode;
			}
		}
	}

	public void refreshDir() {
		File file = new File(this.getDownloadPath());
		for (String f : file.list()) {
			if (!TextUtils.equals(f, newVersionCode)) {
				Utils.deleteRecursively(new File(this.getDownloadPath() + f), true);
			}
		}
	}
	
}
