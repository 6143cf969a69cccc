/*
 * Reports whether this app's main process is out of the foreground, judged from the running
 * process list.
 */
package tb.base.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ActivityUtils {
	/** true when no process of this app runs in the foreground. */
	public static boolean isAppBackground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
		if (list != null) {
			for (ActivityManager.RunningAppProcessInfo p : list) {
				// Only the process whose name equals the package name is checked; processes with
				// any other name are passed over.
				if (p.processName.equals(context.getPackageName())) {
					return p.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		// A missing list or no matching process gives false, the same result as foreground.
		return false;
	}
}
