/*
 * Runs the app's chat channel from one shared instance. init binds EChatService, points the shared
 * EChatConnection at the configured server and prepares the ping and point managers; startLogin
 * then logs in on a LoginThread, guarded by the static logining flag. A successful login registers
 * the listeners and a repeating heartbeat alarm. Each received message is forwarded as an Intent
 * through startService, and reLogin schedules a randomly delayed retry on the main-thread Handler.
 * init must run before the login, heartbeat or messaging calls, which use the context, conn and
 * managers it sets, and onDestroy unbinds and drops the context.
 */
package com.talvetor.echat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.talvetor.echat.ss.common.protocol.Message;
import com.talvetor.echat.util.EChatConfig;
import com.talvetor.echat.util.EChatLogUtil;
import com.talvetor.echat.util.PointManager;
import com.talvetor.listener.ChatManagerListener;
import com.talvetor.listener.PingListener;
import com.talvetor.subject.Chat;
import com.talvetor.subject.EChatConnection;
import com.talvetor.subject.EChatService;
import com.talvetor.subject.PingManager;

/**
 * 物理通道
 * 
 */
public class EChatProcess {

	private static final String TAG = "EChatProcess"; // 日志输出标志

	/* Ui 上下文 */
	Context context;
	/**
	 * Rebuilt for each incoming message and merged into sendMsgIntent's extras.
	 */
	Bundle msgExtra;

	/**
	 * Handler message code posted by reLogin.
	 */
	private static final int RECONNECTION = 1;

	/* 单例模式 */
	private static EChatProcess instance = null;

	// Intent that hands each received message to ReceiverService (startService)
	Intent sendMsgIntent;

	// ui传输binder
	private ServiceConnection connection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			EChatLogUtil.v(TAG, "onServiceConnected~");
			// Until this runs, mBinder is null and handleNetworkChange does nothing.
			mBinder = (EChatService.EChatBinder) service;
		}

		public void onServiceDisconnected(ComponentName className) {
			EChatLogUtil.v(TAG, "onServiceDisconnected~");
		}
	};
	//连接对象
	static EChatConnection conn;
	// binder
	EChatService.EChatBinder mBinder;
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case RECONNECTION:
				// Retries only while a login is wanted and not yet done, so a delayed retry that
				// arrives after success is dropped.
				if (EChatConnection.loginRequested && !EChatConnection.loggedIn) {
					startLogin(EChatConnection.username, EChatConnection.password,
							EChatConnection.resource);
					pointManager.createLoginPoint(PointManager.TYPE_RELOGIN);
				} else {
					EChatLogUtil.v(TAG, "isAuthenticated:"
							+ EChatConnection.loginRequested + "---isLogin:"
							+ EChatConnection.loggedIn);
				}
				break;
			default:
				break;
			}
		}
	};

	boolean isLogin;
	PingManager pingManager;
	public static ChatMessageListener chatMessageListener;

	public static PingListener pingListener;
	PointManager pointManager;

	private LoginThread loginThread;

	/**
	 * While true, further startLogin calls return at once; it is cleared when LoginThread
	 * finishes, when already logged in, on an exception, or by init.
	 */
	static boolean logining=false;

	/**
	 * 获取单例
	 */
	public static EChatProcess getInstance() {
		if (instance == null)
			instance = new EChatProcess();
		return instance;
	}

	/**
	 * 初始化物理通道
	 */
	public void init(Context context) {
		this.context = context;
		// 绑定服务，获取binder
		context.bindService(new Intent(context, EChatService.class),
				connection, Context.BIND_AUTO_CREATE);

		// Must precede pingManager.init, which is handed conn.
		initConfig();

		if (chatMessageListener == null) {
			chatMessageListener = new ChatMessageListener();
		}
		if (pingListener == null) {
			pingListener = new PingListener();
		}
		pingManager = PingManager.getInstance();
		pingManager.init(conn, context);

		pointManager = PointManager.getInstance();
		sendMsgIntent = new Intent();
		sendMsgIntent.setAction(EChatConfig.SEND_MSG_BROAD);
		sendMsgIntent.setPackage(context.getPackageName());
		
		logining=false;

	}
	/** 初始化SDK环境 */
	public void initConfig() {

		// conn is created once per process, while the server address is reapplied on every call.
		if (conn == null) {
			conn = EChatConnection.getInstance();
		}

		conn.setServer(EChatConfig.SERVER, EChatConfig.PORT);
        EChatLogUtil.v(TAG, "IP:"+EChatConfig.SERVER);
        EChatLogUtil.v(TAG, "PORT:"+EChatConfig.PORT);
	}

	public void handleNetworkChange(boolean hasNetwork) {
		EChatLogUtil.e(TAG, "hasNetwork:" + hasNetwork);
		if (mBinder != null)
			try {
				mBinder.onNetworkChanged(hasNetwork);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * 资源销毁
	 */
	public void onDestroy() {
		if (context != null) {
			// Unbinds even if onServiceConnected has not arrived yet, so the binding is released.
			context.unbindService(connection);
		}
		mBinder = null;
		// clearData nulls context, so init must run again before any call that uses it.
		clearData();
		EChatLogUtil.destroy();
	}

	/**
	 * 执行连接登录
	 * 
	 * @param userName
	 *            用户名
	 * @param password
	 *            密码
	 * @param resource
	 *            登录资源
	 */
	public void startLogin(final String userName, final String password,
			final String resource) {
		EChatLogUtil.v(TAG, "startLogin~");
		try {
			//多次提交时候 防止多次登陆
			synchronized(this){
				// The check and set share one lock, so only one of several concurrent callers goes
				// on to log in.
				if(logining)
					return;
				logining=true;
			}
			if (!conn.isLoggedIn()){
				//建立登录线程
				if (loginThread != null) {
					try {
						loginThread.interrupt();
						loginThread = null;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				loginThread = new LoginThread(userName, password, resource);
				// The thread was just created, so this check passes and it starts.
				if (!loginThread.isAlive()) {
					loginThread.start();
				}
			}else{
				EChatLogUtil.v(TAG, "conn.isLogin()~");
				// No thread runs on this path, so the guard is released here.
				logining=false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			// An exception releases the guard, so later startLogin calls can try again.
			logining=false;
		}
	}

	/**
	 * 重连 执行随机毫秒数后重连
	 */
	public void reLogin() {
		// Uniform delay of 0 to 4999 ms; a Math.random() of 0.4 gives 2000 ms, which spreads
		// retries out.
		int next_time = (int) (Math.random() * 5000);
		mHandler.sendEmptyMessageDelayed(RECONNECTION, next_time);
		EChatConnection.loginRetryCount++;
		EChatLogUtil.v(TAG, "next_time:" + next_time);
	}

	/**
	 * 清除登录状态与上下文
	 */
	private void clearData() {
		isLogin = false;
		context = null;

	}
 
	private PendingIntent pendingIntent;

	/**
	 * 初始化心跳
	 */
	final void initHeartBeat(){
		EChatLogUtil.v(TAG, "handleHeartBeat~");
		// Created once and reused, so later logins reschedule the same alarm rather than adding
		// another.
		if (pendingIntent == null) {
			Intent i = new Intent("com.talvetor.echat.ACTION_HEART"); 
			pendingIntent = PendingIntent.getBroadcast(
					context, 0, i, 0);
		}
		if (pendingIntent == null) {
			EChatLogUtil.e(TAG,"pendingIntent is null");
		} else {
			AlarmManager alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			// First fires 150000 ms (2.5 minutes) from now and then about every 150000 ms; inexact
			// timing lets the system batch it, and RTC_WAKEUP wakes the device.
			alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis() + 150000L,
					150000L, pendingIntent);
		}
	}

	/**
	 * 销毁心跳
	 */
	public void deleteHeartBeat() {
		EChatLogUtil.v(TAG, "deleteHeartBeat");
		// Nothing to cancel if no heartbeat was ever set up.
		if (pendingIntent != null) {
			AlarmManager am = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			am.cancel(pendingIntent);
		}
	}

	/** 异步线程登录消息 */
	class LoginThread extends Thread {

		String userName;
		String password;
		String resource;

		public LoginThread(String userName, String password, String resource) {
			super();
			this.userName = userName;
			this.password = password;
			this.resource = resource;
		}

		@Override
		public void run() {
			EChatLogUtil.v(TAG, "LoginThread:---" + userName + "---" + resource);
			try {
				// Blocks this thread during login, and the outcome is stored in the outer isLogin.
				isLogin=conn.login(userName,password, resource);
				if (isLogin) {
					// Listeners are recreated if cleared and attached only after a successful
					// login.
					if (chatMessageListener == null) {
						chatMessageListener = new ChatMessageListener();
					}
					if (pingListener == null) {
						pingListener = new PingListener();
					}
					conn.addChatManagerListener(chatMessageListener);
					pingManager.addConnectionListener(pingListener);
					initHeartBeat();
				}
			} catch (Exception e) {
				e.printStackTrace();
				isLogin=false;
			}
			// Reports the outcome for both success and failure, then releases the login guard.
			pointManager.createLoginFinishPoint(isLogin);
			logining=false;
		}
	};

	public class ChatMessageListener implements ChatManagerListener {
		ChatMessageListener() {
		}

		@Override
		public void processMessage(Chat chat, Message<?> message) {
			//在这里向外层抛出数据
			EChatLogUtil.v(TAG, "sendBroadcast~");
			msgExtra = new Bundle();
			// The header goes in as a Parcelable under HEADER_AIDL and the text under
			// MESSAGE_AIDL; putExtras merges these into the shared intent, replacing the previous
			// message's keys.
			msgExtra.putParcelable("HEADER_AIDL", message.getHeader());
			msgExtra.putString("MESSAGE_AIDL", message.getStrData());
			
			sendMsgIntent.putExtras(msgExtra);
			context.startService(sendMsgIntent);
			EChatLogUtil.e(TAG, "getMessageId:" + message.getHeader().getMsgId());
		}

		@Override
		public void processTimeoutMessage(Message<?> message) {
			// Timed-out messages are only logged.
			EChatLogUtil.v(TAG, "processTimeOutMessage~");
		}
		
		public void chatCreated(Chat chat, boolean createdLocally) {
			
		}
	}
}
