/*
 * Reacts to connectivity and phone-state broadcasts by working out whether a network is present
 * and what kind it is, and passes that to the process and to NetworkUtil. The constructor also
 * registers CallListener for call-state changes. In each branch, getNetworkStatus writes the
 * hasNetwork and networkType fields and onReceive then reads them, so it must run before those
 * fields are used.
 */
package com.talvetor.echat.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.talvetor.echat.EChatProcess;
import com.talvetor.echat.client.ClientProxy;
import com.talvetor.echat.util.EChatLogUtil;
import com.talvetor.echat.util.NetworkUtil;

public class EChatReceiver extends BroadcastReceiver {
	private static String TAG = "EChatReceiver";
	private static String ACTION_NETWORK = "android.net.conn.CONNECTIVITY_CHANGE";
	public static String ACTION_PHONE = "android.intent.action.PHONE_STATE";
	/**
	 * These start as present and empty until the first broadcast is handled, and keep the last
	 * computed values between broadcasts.
	 */
	boolean hasNetwork = true;
	String networkType = "";
	private EChatProcess process;
	private ClientProxy client;
	private TelephonyManager telephonyManager;
	private ConnectivityManager connectivityManager;
	private Context context;

	public EChatReceiver(Context context) {
		this.context = context;
		process = EChatProcess.getInstance();
		client = ClientProxy.getInstants();
		telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(new CallListener(), PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_NETWORK.equalsIgnoreCase(intent.getAction())) {// 网络广播

			EChatLogUtil.v(TAG, ACTION_NETWORK);
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			getNetworkStatus(connectivityManager.getActiveNetworkInfo());
			
			// Runs before the type is shifted below, so during this call NetworkUtil still holds
			// the types from before this broadcast.
			process.handleNetworkChange(hasNetwork);
			// Shifts the history: after a change from wifi to 4g, networkTypeBefore is wifi and
			// networkTypeAfter is 4g.
			NetworkUtil.networkTypeBefore = NetworkUtil.networkTypeAfter;
			NetworkUtil.networkTypeAfter = networkType;
			
			EChatLogUtil.v(TAG, networkType);
		}
		else if (ACTION_PHONE.equals(intent.getAction())) { // 电话状态变动
			
			EChatLogUtil.v(TAG, "ACTION_PHONE 1:" + NetworkUtil.networkTypeBefore);
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			getNetworkStatus(connectivityManager.getActiveNetworkInfo());
			// A phone-state change only refreshes the fields and triggers NetworkUtil's ping
			// check; the process is not told about it.
			NetworkUtil.getInstance().isPingOk();
			EChatLogUtil.v(TAG, "ACTION_PHONE 2:" + hasNetwork +"---"+networkType);
		}else if ("com.talvetor.echat.ACTION_HEART".equals(intent.getAction())) {
			EChatLogUtil.v(TAG, "com.talvetor.echat.ACTION_HEART");
		}
	}

	

	private void getNetworkStatus(NetworkInfo info) {
		if (null != info) {
			hasNetwork = true;
			
			// A network that exists but is not connected still counts as present, with the type
			// switching.
			if (!info.isConnected()) {
				networkType = "switching";
			} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				networkType = "wifi";
			} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				switch (info.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					networkType = "2g";
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_HSDPA: // ~ 2-14 Mbps
				case TelephonyManager.NETWORK_TYPE_HSUPA: // ~ 1-23 Mbps
				case TelephonyManager.NETWORK_TYPE_HSPA: // ~ 700-1700 Kbps
				case TelephonyManager.NETWORK_TYPE_EVDO_B: // ~ 5 Mbps
				case TelephonyManager.NETWORK_TYPE_EHRPD: // ~ 1-2 Mbps
				case TelephonyManager.NETWORK_TYPE_HSPAP: // 3g
					networkType = "3g";
					break;
				case TelephonyManager.NETWORK_TYPE_LTE: // ~ 10+ Mbps
					networkType = "4g";
					break;

				// Unlisted subtypes fall back to the subtype name, except for three names that are
				// mapped to 3g; for example, a subtype named TD-SCDMA gives 3g.
				default:
					String _strSubTypeName = info.getSubtypeName();
					if (_strSubTypeName.equalsIgnoreCase("CDMA2000") || _strSubTypeName.equalsIgnoreCase("WCDMA")
							|| _strSubTypeName.equalsIgnoreCase("TD-SCDMA")) {
						networkType = "3g";
					} else {
						networkType = _strSubTypeName;
					}

				}
			}
		}else {
			hasNetwork = false;
			networkType = "no";
		}
	}

}
