package tb.base.deviceinfo;

import java.io.File;

class TBIsRootInfosWithSystem {
	/** true when an su binary is present in one of the usual places. */
	static boolean isDeviceRooted() {
		for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/data/local/xbin/", "/data/local/bin/"}) {
			if (new File(dir + "su").exists()) {
				return true;
			}
		}
		return false;
	}
}
