/*
 * Bound service that exposes the chat connection to clients through an AIDL binder, letting them
 * send packets, log in and log out. All instances share one static connection, set in onCreate,
 * which the system runs before onBind hands out the binder. Login details go to private
 * SharedPreferences on login, and again on unbind and destroy if still logged in; disconnect wipes
 * them. onStartCommand puts the service in the foreground and returns START_STICKY.
 */
package com.talvetor.subject;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;

import com.talvetor.echat.EChatProcess;
import com.talvetor.echat.ss.common.exception.EChatException;
import com.talvetor.echat.ss.common.protocol.Packet;
import com.talvetor.echat.util.EChatConfig;
import com.talvetor.echat.util.EChatLogUtil;
import com.talvetor.echat.util.PointManager;
import com.talvetor.im.aidl.EChatInterface$Stub;
import com.talvetor.im.aidl.Header;

public class AIDLService extends Service {

	static String tag = "AIDLService";

	/**
	 * Static, so it outlives any single service instance; initConnection assigns it only while it
	 * is still null.
	 */
	static EChatConnection connection = null;

	// SDK16以下设置为2，SDK16及以上为0
	private int foregroundId = 0;

	/**
	 * Each send wraps the header and the body into a String Packet and forwards it to the shared
	 * connection.
	 */
	private final EChatInterface$Stub binder = new EChatInterface$Stub() {

		@Override
		public boolean sendMessage(Header head, String body) {
			// 发起请求
			Packet<String> p = new Packet<String>();
			p.setHeader(head);
			p.setStrData(body);
			boolean isSuccess = false;
			try {
				// An EChatException leaves isSuccess false, so callers see the failure only as a
				// false return.
				isSuccess = AIDLService.connection.sendAsync(p);
			} catch (EChatException e) {

			}
			return isSuccess;
		}

		@Override
		public String sendRequest(Header head, String body) {
			// 发起请求
			Packet<String> p = new Packet<String>();
			p.setHeader(head);
			p.setStrData(body);
			String result = "";
			try {
				result = AIDLService.connection.sendSync(p);
			} catch (EChatException e) {
				EChatLogUtil.e(tag, "sendRequest failed: " + e.getMessage());
			}
			// An empty string is returned when the synchronous send throws.
			return result;
		}

		@Override
		public boolean login(String username, String password, String from) {

			EChatLogUtil.e(tag, "login:---" + username + "---" + from);
			
			// Config is initialised before the login starts, and the method returns true whatever
			// startLogin does.
			EChatProcess.getInstance().initConfig();
			EChatProcess.getInstance().startLogin(username, password, from);

			saveLoginCredentials(username, password, from);

			// 埋点
			PointManager.getInstance().createLoginPoint(PointManager.TYPE_LOGIN);

			return true;
		}

		@Override
		public void disconnect() {

			try {
				EChatLogUtil.v(tag,"logout~");
				// Credentials are wiped before logout, so they are already gone if logout throws.
				clearLoginCredentials();
				AIDLService.connection.logout();
				// 埋点
				PointManager.getInstance().createLogoutPoint(PointManager.TYPE_LOGOUT);
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		@Override
		public void setEnabled(boolean enable) {

		}
	};

	@Override
	public void onCreate() {
		
		EChatLogUtil.v(tag,"onCreate~");
		super.onCreate();

		this.initConnection();
	}


	@Override
	public void onStart(Intent intent, int startId) {

		super.onStart(intent, startId);

		EChatLogUtil.i(tag, "onStart");

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		EChatLogUtil.i(tag, "onStartCommand");

		super.onStartCommand(intent, flags, startId);


		// Below API 16 the foreground id becomes 2; otherwise the field keeps its initial 0.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

			foregroundId = 2;

		}

		Notification notification = new Notification();

		startForeground(foregroundId, notification);

		// START_STICKY asks the system to recreate the service after it has been killed.
		return  Service.START_STICKY;
	}

	@Override
	public void onDestroy() {
		
		EChatLogUtil.v(tag,"onDestroy~");

		super.onDestroy();

		// Removes the foreground notification before the login state is saved.
		stopForeground(true);
		
		//在onDestory()时持久化登录状态
		persistLoginIfConnected();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		
		EChatLogUtil.v(tag,"onBind~");
		return this.binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		
		EChatLogUtil.v(tag,"onUnbind~");
		// 在onUnbind()时持久化登录状态
		persistLoginIfConnected();

		return super.onUnbind(intent);
	}

	@Override
	public void onRebind(Intent intent) {
		
		EChatLogUtil.v(tag,"onRebind~");
		super.onRebind(intent);
	}

	private void persistLoginIfConnected() {
		try {
			// Saves only while logged in, taking EChatConnection's static username, password and
			// resource; any exception is just printed.
			if (connection.isLoggedIn()) {
				saveLoginCredentials(EChatConnection.username, EChatConnection.password,
						EChatConnection.resource);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	public void initConnection() {

		if (null == connection) {
			connection = EChatConnection.getInstance();
		}
	}


	final void saveLoginCredentials(String username, String password,
			String resource) {
		SharedPreferences settings = getSharedPreferences(
				EChatConfig.SHARED_PREFERENCE_LOGIN, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("username", username);
		editor.putString("pwd", password);
		editor.putString("resource", resource);
		editor.commit();
	}

	final void clearLoginCredentials() {
		SharedPreferences settings = getSharedPreferences(
				EChatConfig.SHARED_PREFERENCE_LOGIN, Context.MODE_PRIVATE);
		settings.edit().clear().commit();
	}
}
