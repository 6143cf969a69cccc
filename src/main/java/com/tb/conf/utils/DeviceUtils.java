/*
 * Static helpers that read device identity, telephony state, build constants, the Wi-Fi IPv4
 * address and the Android ID, and return each as a string. The methods share no state and can be
 * called in any order. Each call queries the system service or the Build fields again, so results
 * reflect the device at call time. The TelephonyManager methods read identifiers that Android
 * guards with the phone-state permission.
 */
package com.tb.conf.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * 设备信息
 *
 */
public class DeviceUtils {

	/**
	 * 获得手机序列号和手机号
	 * @param context
	 */
	public static String getPhoneNumber(Context context) {
		// The service is looked up on every call and nothing is cached.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String phoneNo  = tm.getDeviceId();
		String phone  = tm.getLine1Number();
		// Both values are concatenated as they are, so a missing IMEI or line number appears as
		// the text null.
		return "手机串号："+phoneNo+"/n手机号："+phone+"/n";
	}

	public static String getPhoneInfo(Context context){
		String phoneInfo = ""; 
		// The result is built by repeated concatenation, one labelled entry per TelephonyManager
		// getter.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); 
		//获取DeviceId(IMEI)
		phoneInfo += "DeviceId(IMEI) = " + tm.getDeviceId() + "/n"; 
		//设备的软件版本号
		phoneInfo += "DeviceSoftwareVersion = " + tm.getDeviceSoftwareVersion() + "/n"; 
		//手机号码，有些手机号码会存在sim卡里面，有些又不存在，不一定能获取到
		phoneInfo += "Line1Number = " + tm.getLine1Number() + "/n"; 
		//获取到网络ISO国家代码
		phoneInfo += "NetworkCountryIso = " + tm.getNetworkCountryIso() + "/n"; 
		//获取到网络商ID
		phoneInfo += "NetworkOperator = " + tm.getNetworkOperator() + "/n"; 
		//网络移动商的名字如：中国移动、联通
		phoneInfo += "NetworkOperatorName = " + tm.getNetworkOperatorName() + "/n"; 
		//获取到Android当前的网络类型
		phoneInfo += "NetworkType = " + tm.getNetworkType() + "/n"; 
		// The phone type, like the network type above, is printed as its raw integer constant, not
		// as a name.
		phoneInfo += "honeType = " + tm.getPhoneType() + "/n"; 
		//sim卡国家的代码
		phoneInfo += "SimCountryIso = " + tm.getSimCountryIso() + "/n"; 
		//sim卡ID
		phoneInfo += "SimOperator = " + tm.getSimOperator() + "/n"; 
		//获取到sim卡商的名字
		phoneInfo += "SimOperatorName = " + tm.getSimOperatorName() + "/n"; 
		//获取到sim卡的序列号
		phoneInfo += "SimSerialNumber = " + tm.getSimSerialNumber() + "/n"; 
		//获得当前手机的状态
		phoneInfo += "SimState = " + tm.getSimState() + "/n"; 
		//（IMSI）这个操作会使用到READ_PHONE_STATE这个权限
		phoneInfo += "SubscriberId(IMSI) = " + tm.getSubscriberId() + "/n"; 
		//获取语音信箱号码：
		phoneInfo += "VoiceMailNumber = " + tm.getVoiceMailNumber() + "/n"; 
		
		// A field the device cannot supply stays in the string as the text null instead of being
		// left out.
		return phoneInfo;
}
	
	
	/**
	 * 设备信息</br>
	 * @return
	 */
	public static String getDeviceInfo() {
		// Builds one comma-separated line of Build fields. VERSION_CODES.BASE is a constant and
		// always prints 1.
		String result = "Product: " + Build.PRODUCT;
		result = result + ", CPU_ABI: " + Build.CPU_ABI;
		result = result + ", TAGS: " + Build.TAGS;
		result = result + ", VERSION_CODES.BASE: " + Build.VERSION_CODES.BASE;
		result = result + ", MODEL: " + Build.MODEL;
		// SDK is the integer API level, while VERSION.RELEASE below is the version string shown to
		// users.
		result = result + ", SDK: " + Build.VERSION.SDK_INT;
		result = result + ", VERSION.RELEASE: " + Build.VERSION.RELEASE;
		result = result + ", DEVICE: " + Build.DEVICE;
		result = result + ", DISPLAY: " + Build.DISPLAY;
		result = result + ", BRAND: " + Build.BRAND;
		result = result + ", BOARD: " + Build.BOARD;
		result = result + ", FINGERPRINT: " + Build.FINGERPRINT;
		result = result + ", ID: " + Build.ID;
		result = result + ", MANUFACTURER: " + Build.MANUFACTURER;
		result = result + ", USER: " + Build.USER;
		return result;
	}
	
	/**
	 * 获取ip地址
	 * @return
	 */
	public static String getIp(Context context){
		//获取wifi服务
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// An address of 0 formats as 0.0.0.0.
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// The int holds the IPv4 address with the first octet in its lowest byte, so octets are
		// taken from least to most significant. For example, 0x0100A8C0 yields 192.168.0.1.
		int ipAddress = wifiInfo.getIpAddress();
		@SuppressWarnings("deprecation")
		String ip = String.format(Locale.getDefault(), "%d.%d.%d.%d", 
				(ipAddress & 0xff),(ipAddress >> 8 & 0xff),
				(ipAddress >> 16 & 0xff),(ipAddress >> 24 & 0xff));
		return ip;
	}

	/**
	 * 获得设备的android_id
	 * @return
	 */
	public static String getUniqueAndroidID(Context context) {
		ContentResolver cr = context.getContentResolver();
		// The value for the ANDROID_ID key is returned unchanged, and is null if the setting is
		// absent.
		return Settings.System.getString(cr, Settings.Secure.ANDROID_ID);
	}
}
