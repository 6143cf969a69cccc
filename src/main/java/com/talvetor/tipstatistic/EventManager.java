/*
 * Gathers analytics events, stamps each with device, OS-version, app-version and uuid fields, and
 * hands them as Message objects to a handler running on a single HttpThread. The first send starts
 * that thread. While the uuid is still empty, a one-off background runnable reads the device
 * values into static fields, stamps the event and posts it. Later sends reuse those cached statics
 * on the calling thread. The uuid is persisted both in SharedPreferences and in a file on external
 * storage, and each copy is used to restore the other.
 */
package com.talvetor.tipstatistic;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.talvetor.tipstatistic.entity.EChatEventEntity;
import com.talvetor.tipstatistic.entity.EventEntity;
import com.talvetor.tipstatistic.entity.OperateEventEntity;
import com.talvetor.tipstatistic.entity.PageEventEntity;
import com.talvetor.tipstatistic.http.HttpThread;
import com.talvetor.tipstatistic.http.HttpTool;

import java.io.File;
import java.io.IOException;
import java.util.Properties;
import java.util.UUID;

public class EventManager {
	/**http 线程*/
	private static HttpThread httpThread = null;
	
	/**
	 * Bound to httpThread's looper, so handled messages run on that thread. It stays null until
	 * the first sendEvent calls initThread.
	 */
	static Handler handler = null;
	
	/**uuid*/
	static String uuid = "";
	
	/**
	 * These three statics stay "" until an EventInit run fills them. The sendEvent overloads copy
	 * whatever they hold at the time.
	 */
	static String deviceId = "";            //设备标识
	
	static String osVersion = "";        //硬件操作系统型号
	
	static String appVersion = "";      //产品版本号
	
	/** 初始化一部线程 */
	private static void initThread(Context context){
		// STATS_URL from the bundled assets file overrides HttpTool.statsUrl; a missing key keeps
		// the current value.
		Properties conf = new Properties();
		try {
			conf.load(context.getAssets().open("configure.properties"));
			HttpTool.statsUrl = conf.getProperty("STATS_URL", HttpTool.statsUrl);
		} catch (IOException e) {
			// On a read failure the existing URL is kept and the thread is still started.
			e.printStackTrace();
		}
		httpThread = new HttpThread("HttpThread");
		httpThread.start();
		// httpThread is passed as the Handler callback, so it receives every posted event entity.
		handler = new Handler(httpThread.getLooper(), httpThread);
	}
	
	public static String getUuid(Context context) {
		// The uuid is loaded lazily and then cached in the static field for the life of the
		// process.
		if(uuid == null || uuid.equals("")){
			uuid = loadUuid(context);
		}
		return uuid;
	}
	
	/**
	 * 同步统计数据
	 */
	public static void sendEvent(OperateEventEntity eventEntity, final Context context) {
		if(httpThread == null){
			initThread(context);
		}
		// A non-empty uuid means an earlier fill has run, so the cached statics are stamped here
		// without touching system services.
		if(uuid != null && uuid.length() != 0){
			eventEntity.setDeviceId(deviceId);		
			eventEntity.setAppVersion(osVersion);		
			eventEntity.setChannel(appVersion);	
			eventEntity.setSessionId("android");
			if(uuid == null || uuid.equals("")){
				uuid = loadUuid(context);
			}
			eventEntity.setExtra(uuid);
		}else{
			// On this path the entity is posted only by EventInit.
			fillInBackground(eventEntity, context);
			return;
		}
		// The entity itself travels as msg.obj; the HttpThread callback takes it from there.
		Message msg = handler.obtainMessage();
		msg.obj = eventEntity;
		handler.sendMessage(msg);
	}
	
	/**
	 * 异步统计数据
	 */
	public static void sendEvent(EventEntity eventEntity, final Context context) {
		if(httpThread == null){
			initThread(context);
		}
		// As in the overload above, an empty uuid returns right after the background fill, so the
		// entity is posted only once.
		if(uuid != null){
			// The initial "" uuid sends the first event of a process down the background path.
			if(uuid.length() == 0){
				fillInBackground(eventEntity, context);
				return;
			}
			eventEntity.setDeviceId(deviceId);		
			eventEntity.setAppVersion(osVersion);		
			eventEntity.setChannel(appVersion);	
			eventEntity.setSessionId("android");
			if(uuid == null || uuid.equals("")){
				uuid = loadUuid(context);
			}
			eventEntity.setExtra(uuid);
			Message msg = handler.obtainMessage();
			msg.obj = eventEntity;
			handler.sendMessage(msg);
		}else{
			fillInBackground(eventEntity, context);
		}
	}

	/**
	 * 发送聊天事件数据
	 */
	public static void sendEvent(EChatEventEntity eventEntity, final Context context) {
        // Only this overload guards against null arguments; the other two would throw on a null
        // context or entity.
        if(eventEntity==null||context==null){
            return;
        }
		if(httpThread == null){
			initThread(context);
		}
		if(uuid != null){
			if(uuid.length() == 0){
				fillInBackground(eventEntity, context);
				return;
			}
			eventEntity.setDeviceId(deviceId);
			eventEntity.setAppVersion(osVersion);
			eventEntity.setChannel(appVersion);
			eventEntity.setSessionId("android");
			if(uuid == null || uuid.equals("")){
				uuid = loadUuid(context);
			}
			eventEntity.setExtra(uuid);
			Message msg = handler.obtainMessage();
			msg.obj = eventEntity;
			handler.sendMessage(msg);
		}else{
			fillInBackground(eventEntity, context);
		}
	}
	
	/**
	 * 启动后台线程
	 */
	private static void fillInBackground(final EventEntity eventEntity, final Context context){
		// Each call starts a new unpooled thread, so several early sends can run EventInit
		// concurrently.
		new Thread(new EventInit(eventEntity, context)).start();
	}
	
	/**
	 * Refreshes the shared static device fields, stamps one entity and posts it; it writes
	 * EventManager's statics as a side effect.
	 */
	private static  class EventInit implements Runnable{
		
		private EventEntity entity;
		
		private Context context;
		
		public EventInit(EventEntity entity, Context context) {
			this.entity = entity;
			this.context = context;
		}


		@Override
		public void run() {
			// TelephonyManager.getDeviceId requires the phone-state permission on Android.
			EventManager.deviceId = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			EventManager.osVersion = Build.VERSION.RELEASE;
			PackageManager manager = context.getPackageManager();
			try {
				EventManager.appVersion= manager.getPackageInfo(context.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			entity.setDeviceId(EventManager.deviceId);
			entity.setAppVersion(EventManager.osVersion);
			entity.setChannel(EventManager.appVersion);
			entity.setSessionId("android");
			// loadUuid is synchronized, so concurrent EventInit runs agree on a single id.
			if(EventManager.uuid == null || EventManager.uuid.equals("")){
				EventManager.uuid = EventManager.loadUuid(context);
			}
			entity.setExtra(EventManager.uuid);
			// handler is non-null here because every sendEvent runs initThread before starting
			// this runnable.
			Message msg = EventManager.handler.obtainMessage();
			msg.obj = entity;
			EventManager.handler.sendMessage(msg);
		}
	};

	/**
	 * 创建页面事件
	 */
	public static String buildPageEvent(PageEventEntity entity, Context context) {
		// These locals shadow the static fields, so building a page event never updates the cached
		// statics.
		String deviceId = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		String osVersion = Build.VERSION.RELEASE;
		PackageManager manager = context.getPackageManager();
		String appVersion = "";
		try {
			appVersion= manager.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		entity.setDeviceId(deviceId);		
		entity.setAppVersion(osVersion);		
		entity.setChannel(appVersion);	
		entity.setSessionId("android");
		if(uuid == null || uuid.equals("")){
			uuid = loadUuid(context);
		}
		entity.setExtra(uuid);
		// The event is only serialised and returned; it is not posted to the HTTP thread.
		return entity.toRequestString();
	}

	/**
	 * The uuid is resolved from preferences first, then the file, then a new random value. If the
	 * file copy differs from the preferences copy, the file is rewritten from the preferences.
	 * Synchronized, so fill threads and getUuid callers racing on a fresh install share one id.
	 */
	public static synchronized String loadUuid(Context context){
		SharedPreferences sp = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
		String sp_uuid = sp.getString(SP_KEY, "");
		String file_uuid = "";
		String resultUuid = "";
		// Example: preferences empty and file holding "abc" gives "abc", which is then committed
		// to preferences. If both are empty, a random UUID goes to the file and to preferences.
		if(sp_uuid == null || sp_uuid.equals("")){
			resultUuid =  readUuidFromFile();
			if(resultUuid == null || resultUuid.equals("")){
				resultUuid = UUID.randomUUID().toString();
				saveUuidToFile(resultUuid);
			}
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(SP_KEY, resultUuid);
			editor.commit();
		}else{
			resultUuid = sp_uuid;
			file_uuid = readUuidFromFile();
			// Example: preferences "x" and file "y" gives "x", and the file is rewritten to "x". A
			// missing file reads as "" and is rewritten the same way.
			if(file_uuid == null || !file_uuid.equals(sp_uuid)){
				saveUuidToFile(resultUuid);
			}
		}
		return resultUuid;
	}
	/**sharedPreferences name*/
	private static final String SP_NAME = "com.talvetor.tipstatistic.EventManager.SP_NAME";
	/**sharedPreferences key*/
	private static final String SP_KEY = "com.talvetor.tipstatistic.EventManager.SP_KEY";
	/**
	 * 保存uuid 到系统文件
	 */
	private static void saveUuidToFile(String uuid) {
		// When external storage is not mounted, nothing is written and the id lives only in
		// preferences.
		boolean isExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		String path = Environment.getExternalStorageDirectory() + "/talriro/statistic/uuid.txt";
		if(isExist){
			try {
				FileUtil.createFile(path);
				FileUtil.writeFile(path, uuid, false);
			} catch (IOException e) {
				e.printStackTrace();
				Log.w("创建文件", "文件创建失败");
			}
		}

	}
	
	/**
	 * 从系统文件读取唯一id
	 * @return uuid
	 */
	private static String readUuidFromFile(){
		boolean isExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		String path = Environment.getExternalStorageDirectory() + "/talriro/statistic/uuid.txt";
		// An unmounted card or a missing file both yield "", which callers treat as "no stored
		// id".
		if(isExist && new File(path).exists() ){
			return FileUtil.readFile(path);
		}else{
			return "";
		}
	}
}
