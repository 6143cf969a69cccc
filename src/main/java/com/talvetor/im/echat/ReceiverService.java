/*
 * Background service that hosts the chat engine. On creation it gets the AsyncEChatServer
 * singleton, starts it with saved credentials, registers the push and connectivity receivers, and
 * binds AIDLService; the connection callback starts the engine again once the binder arrives. Send
 * requests arrive as start intents with action EChatConfig.SEND_MSG_BROAD, carrying a header and
 * body in extras, which go to the engine's sendMessage. On destroy it unbinds and unregisters both
 * receivers.
 */
package com.talvetor.im.echat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.talvetor.echat.ss.common.protocol.Message;
import com.talvetor.echat.util.EChatConfig;
import com.talvetor.echat.util.LogUtil;
import com.talvetor.talriro.common.push.receiver.PushMessageReceiver;
import com.talvetor.im.aidl.Header;
import com.talvetor.subject.AIDLService;

import roboguice.service.RoboService;

public class ReceiverService extends RoboService {
	static LogUtil logger = new LogUtil();
	private final String tag = "ReceiverService";
	protected IEChatServer chatServer;

	/**
	 * Receives the engine's push broadcasts and the logout broadcast, both registered in
	 * registerReceivers.
	 */
	private final BroadcastReceiver pushReceiver = new PushMessageReceiver();
	private BroadcastReceiver connectionReceiver;
	private LocalBinder binder = new LocalBinder(this);

	@Override
	public void onCreate() {
		logger.i(tag, "onCreate~");
		super.onCreate();
		chatServer = AsyncEChatServer.getInstance(this);
		// This start runs before bindAidlService. If the static binder is not set yet it does
		// nothing, and onServiceConnected calls start again after binding.
		chatServer.start();
		registerReceivers();
		bindAidlService();
	}

	private void registerReceivers() {

		final IntentFilter filter = new IntentFilter();
		filter.addAction("com.talvetor.talriro.receiver");
		filter.addAction("broadcast_xmpp_logout");
		registerReceiver(pushReceiver, filter);

		
		
		// 网络广播
		connectionReceiver = new ConnectionChangeReceiver(this);
		final IntentFilter connectionIntentFilter = new IntentFilter();
		connectionIntentFilter
				.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectionReceiver, connectionIntentFilter);

	}

	private void unregisterReceivers() {
		unregisterReceiver(pushReceiver);
		
		unregisterReceiver(connectionReceiver);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		logger.i(tag, "onStart");
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		logger.v(tag, "onStartCommand~");
		if (intent != null && intent.getAction() != null)
			handleSendMessage(intent);

		return START_NOT_STICKY;
	}

	/**
	 * Any failure is logged and the message dropped; for example, a missing header extra throws
	 * when the header is logged.
	 */
	private void handleSendMessage(Intent intent) {
		if (intent.getAction().equals(EChatConfig.SEND_MSG_BROAD)) {
			try {
				Bundle bundle = intent.getExtras();
				Message<String> message = new Message<String>();

				message.setHeader((Header) bundle.getParcelable("HEADER_AIDL"));

				message.setStrData(bundle.getString("MESSAGE_AIDL"));
				logger.v("HEADER_AIDL", message.getHeader().toString());
				logger.v("MESSAGE_AIDL", message.getStrData());
				chatServer.sendMessage(message);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onDestroy() {
		logger.i(tag, "onDestroy");
		super.onDestroy();
		// unbindAidlService also unregisters the receivers, so both happen on destroy.
		unbindAidlService();
	}

	@Override
	public IBinder onBind(Intent intent) {
		logger.i(tag, "onBind");
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		logger.i(tag, "onUnbind");
		return super.onUnbind(intent);
	}

	private void bindAidlService() {

		// Binding is skipped when the static binder is already set from an earlier bind.
		if (AsyncEChatServer.service == null) {
			Intent intent = new Intent(this, AIDLService.class);
			if (!bindService(intent, AsyncEChatServer.serviceConnection,
					Context.BIND_AUTO_CREATE)) {
				System.out.println("bindService failed");
			} else {
				System.out.println("bindService successful");
			}
		}

	}

	private void unbindAidlService() {
		try {
			// unbinds even if onServiceConnected has not arrived yet
			unbindService(AsyncEChatServer.serviceConnection);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		unregisterReceivers();
	}

	/**
	 * Binder returned from onBind, holding a reference to this service instance.
	 */
	public static class LocalBinder extends Binder {
		final ReceiverService service;

		public LocalBinder(ReceiverService service) {
			this.service = service;
		}

	}

}
