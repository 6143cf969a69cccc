package com.drabenor.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

public class MobileQQUtil {
	/**
	 * True only if the package is installed and the first two dot-separated parts of its
	 * versionName give at least 4.2: "4.2.1" passes and "4.1" fails, while "5", which has no
	 * second part, throws inside the try and so yields false.
	 */
	public static boolean isMobileQQVersionSupported(Context context) {
		String packageNameSignValid = "com.tencent.mobileqq";
		String versionName = "";
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(packageNameSignValid, 0);
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package leaves pi null, so the method returns false.
			Log.e("checkMobileQQ", "error");
			e.printStackTrace();
		}
		if (pi != null) {
			versionName = pi.versionName;
			try {
				Log.d("MobileQQ verson", versionName);
				String[] versionParts = versionName.split("\\.");
				int major = Integer.parseInt(versionParts[0]);
				int minjar = Integer.parseInt(versionParts[1]);
				if (major > 4 || (major == 4 && minjar >= 2))
					return true;
				return false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public static String getMobileQQVersion(Context context) {
		String packageNameSignValid = "com.tencent.mobileqq";
		String versionName = null;
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(packageNameSignValid, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (pi != null) {
			return pi.versionName;
		}
		return versionName;
	}

	/**
	 * tenpay支付
	 * 
	 * @param token_id
	 *            [in] 支付Id
	 * @return 调用结果<br>
	 *         <b>true</b>发起支付请求成功<br>
	 *         <b>false</b>发起支付请求失败<br>
	 */
	public static boolean startTenpayPay(Context context, String token_id) {
		// Stays false when either argument is null or startActivity throws.
		boolean isOK = false;
		if (context != null && token_id != null) {
			StringBuilder url = new StringBuilder();
			// With token "abc" this ends in &app_id=<package>&token_id=abc; the token is appended
			// without URL encoding.
			url.append("mqqapi://tenpay/pay?").append("src_type=").append(
					"schema").append("&").append("version=").append(
					"1").append("&").append("sdk_ver=").append(
					"0.1").append("&").append("app_id=").append(
					context.getPackageName()).append("&").append("token_id=")
					.append(token_id);
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url
						.toString()));
				// Required when context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				isOK = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isOK;
	}
}
