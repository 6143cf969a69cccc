/*
 * Bridges the app to a bound remote IM service: it logs in on a worker thread, turns incoming
 * server messages into app broadcasts, and sends video-call requests. Inbound messages go through
 * sendMessage, are posted to a main-looper handler, and reach processMessage. There, the
 * special-type handler runs first, then the offline-list expander, then video push dispatch; only
 * after those does one push message get parsed and broadcast. Outbound packets go through
 * sendPacket or sendPacketNoReply, which first call ensureService. A static singleton shares the
 * binder field, the lock and the 0/1/2 state with the service connection and the worker thread;
 * start acts only from state 0 and stop only from 1 or 2.
 */
package com.talvetor.im.echat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.talvetor.echat.ss.common.exception.EChatException;
import com.talvetor.echat.ss.common.protocol.Message;
import com.talvetor.echat.ss.common.protocol.Packet;
import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.biz.notice.NoticeOfflineQueryDO;
import com.talvetor.echat.ss.common.protocol.biz.video.VideoAcceptDO;
import com.talvetor.echat.ss.common.protocol.biz.video.VideoInviteDO;
import com.talvetor.echat.ss.common.protocol.biz.video.VideoMemberStatusNoticeDO;
import com.talvetor.echat.ss.common.protocol.biz.video.VideoOpsDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;
import com.talvetor.echat.ss.server.netty.PacketUtil;
import com.talvetor.echat.util.EChatUtil;
import com.talvetor.talriro.common.logs.trace.FileLogUtils;
import com.talvetor.talriro.common.push.message.AbsInstantMessage;
import com.talvetor.talriro.common.push.message.InstantMessage;
import com.talvetor.talriro.common.push.message.video.VideoHangUpNotify;
import com.talvetor.talriro.common.utils.FileDownloader;
import com.talvetor.talriro.common.utils.Util;
import com.talvetor.talriro.common.video.VideoPushManager;
import com.talvetor.talriro.dao.BaseMessage;
import com.talvetor.talriro.message.StringUtils;
import com.talvetor.im.aidl.EChatInterface;
import com.talvetor.im.aidl.EChatInterface$Stub;
import com.talvetor.im.aidl.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsyncEChatServer implements IEChatServer {
	/**
	 * Set when the service connects and cleared when it disconnects; remote calls read this field,
	 * so it can be null between a disconnect and the next connect.
	 */
	public static EChatInterface service = null;
	/**
	 * Each constructor call replaces this with a new object; initConfig calls notifyAll on it
	 * after every login attempt.
	 */
	public static Object lock;
	/**
	 * One shared intent reused for push broadcasts; each putExtra overwrites the previous
	 * pushMessage extra on it.
	 */
	private static final Intent broadcastIntent = new Intent(
			"com.talvetor.talriro.receiver");
	private static IEChatServer instance = null;
	public static final ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder binder) {
			Log.v("ServiceConnection", "connect service");
			// asInterface wraps the binder in the AIDL proxy, or returns the local object when the
			// service runs in the same process.
			service = EChatInterface$Stub.asInterface(binder);
			// the IM process is bound only now: a signed-in user logs in
			if (instance != null)
				instance.start();

		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			Log.v("ServiceConnection", "disconnect service");
			// With the field null, the next ensureService call starts ReceiverService again and
			// the send is skipped.
			service = null;

		}

	};

	/**
	 * Built from the application context, so the singleton does not hold on to the activity or
	 * service that first asked for it.
	 */
	public static IEChatServer getInstance(Context context) {
		if (instance == null)
			instance = new AsyncEChatServer(context.getApplicationContext());
		return instance;
	}

	private final Context context;
	private final Timer timer;

	public AsyncEChatServer(Context applicationContext) {
		this.context = applicationContext;
		this.timer = new Timer();
		// Fills Util's static username and password, which the no-argument start reads later.
		Util.loadAccount(applicationContext);
		lock = new Object();

	}

	private Thread thread;
	/**
	 * Used only to number worker thread names: XMPP-Thread0, XMPP-Thread1, and so on.
	 */
	private volatile int threadCount = 0;
	MessageQuee messageQueue = new MessageQuee();
	/**
	 * Holds the last login result from the worker thread; handleSpecialMessage reads it before
	 * broadcasting logout.
	 */
	boolean connected = false;

	@Override
	public synchronized void start() {
		switch (getState()) {
		case 0:
			if (Util.username != null && Util.password != null && service != null) {
				start(Util.username, Util.password);
			}

			break;

		default:
			FileLogUtils.debug("IXmppServer",
					"invalid state in start -> " + getState());
			break;
		}
	}

	@Override
	public synchronized void start(final String userName, final String password) {
		final int state = getState();
		switch (state) {
		case 0: {
			startXmpp(userName, password);
		}
			break;

		default:
			FileLogUtils.debug("IXmppServer", String.format(
					"invalid state in start(%s,%s) -> %d.", userName, "***",
					state));
			break;
		}
	}

	@Override
	public synchronized void logout() {
		// Credentials are cleared and persisted before stopping, so a later no-argument start does
		// nothing until new ones are saved.
		Util.password = null;
		Util.username = null;
		Util.saveAccount(getContext());
		stop();
	}

	public synchronized void stop() {
		// Connecting (1) and connected (2) stop the same way and end in 0; from 0 it only logs.
		final int state = getState();
		switch (state) {
		case 1:
			stopThread();
			setState(0);
			break;
		case 2:
			stopThread();
			setState(0);
			break;

		default:
			FileLogUtils.debug("IXmppServer",
					"invalid state in stop -> " + state);
			break;
		}
	}

	private void startXmpp(String userName, String password) {
		// The new queue copies the old queue's pending entries, so unprocessed items carry over to
		// the new worker.
		messageQueue = new MessageQuee(messageQueue);

		Runnable mainTask = new XmppRunnable(this, userName, password);
		thread = new Thread(mainTask, "XMPP-Thread" + threadCount++);
		thread.start();
		// State is 1 as soon as the thread starts; initConfig moves it to 2 only on a successful
		// login, otherwise it stays 1.
		setState(1);
	}

	private void stopThread() {
		// Stopping the queue first makes a waiting take return null so processQueue exits; the
		// interrupt also ends a wait through InterruptedException.
		messageQueue.stop();
		if (null != thread) {
			try {
				thread.interrupt();
			} catch (Exception e) {
				e.printStackTrace();
			}
			thread = null;
		}
	}

	// 0: disconnected, 1: connecting, 2: connected
	private volatile int state = 0;

	public synchronized int getState() {
		return state;
	}

	/**
	 * Synchronized on this so the worker thread's setState(2) and the callers' start and stop see
	 * one consistent state.
	 */
	public synchronized void setState(int newState) {
		this.state = newState;
	}

	@Override
	public boolean isConnected() {
		return getState() == 2;
	}

	public Context getContext() {
		return context;
	}

	@Override
	public void sendMessage(Message<?> message) {
		android.os.Message handlerMessage = new android.os.Message();
		handlerMessage.what = 1;
		handlerMessage.obj = message;
		handler.sendMessage(handlerMessage);

	}

	private Handler handler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(android.os.Message msg) {

			// Only sendMessage posts here, always with what=1; other codes are ignored.
			switch (msg.what) {
			case 1:

				processMessage((Message<?>) msg.obj);
				break;

			default:
				break;
			}

		}

	};

	/**
	 * Handlers run in order and each stops the chain once it consumes the message. A null body, or
	 * the literal text "null", is dropped before parsing.
	 */
	private void processMessage(Message<?> responseData) {

		Log.v("IXmppServer", "processMessage~ responseData:");

		if (!handleSpecialMessage(responseData)
				&& !dispatchNoticeList(responseData)) {

			if (VideoPushManager.getInstance().dispatchNotify(
					this.context,
					responseData.getHeader().getMsgType().shortValue(),
					responseData.getStrData())) {
				return;
			}

			String body = responseData.getStrData();
			if (null == body) {
				return;
			}

			FileLogUtils.debug("IXmppServer", "body:" + body);

			if (null == body || body.equals("null")) {
				return;
			}

			try {
				InstantMessage message = new AbsInstantMessage()
						.parse(responseData);
				if (null == message) {
					FileLogUtils.error("AysncXmppServer",
							"接受到的推送日志有误。body：" + body);
					return;
				}
				BaseMessage msg = message.toBaseMessage();

				// When the message has an attachment, it is downloaded first and its local
				// absolute path is stored in the message. If the download fails, the message is
				// still broadcast without the path.
				if (message.needsDownload()) {
					File file = FileDownloader.download(message.getDownloadUrl(),
							message.getDownloadPath());
					if (null != file && file.exists()) {
						msg.setContext(file.getAbsolutePath());
					}
				}

				broadcastIntent.putExtra("pushMessage", msg);
				// FLAG_INCLUDE_STOPPED_PACKAGES lets receivers in applications in the stopped
				// state get the broadcast too.
				broadcastIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

				getContext().sendBroadcast(broadcastIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns true only when the binder is set. Otherwise it starts ReceiverService, whose
	 * onCreate binds the remote service, and returns false so the caller gives up on this call
	 * instead of waiting.
	 */
	final boolean ensureService() {
		boolean serviceOnline;
		if (service == null) {
			Intent intent = new Intent(context, ReceiverService.class);
			context.startService(intent);
			serviceOnline = false;
		} else {
			serviceOnline = true;
		}

		return serviceOnline;
	}

	/**
	 * 处理特殊的消息。 如离线消息通知，登出通知等封装的消息。
	 * 
	 * @return 处理说明和方式是否特殊。true:特殊消息，不再做进一步处理。false，非特殊，继续处理
	 */
	private boolean handleSpecialMessage(Message<?> responseData) {
		// Stays 0 when the header or type is missing, so such messages fall through as not
		// special.
		short msgType = 0;
		try {
			msgType = responseData.getHeader().getMsgType();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		switch (msgType) {
		// Type 9004 carries a JSON id range; a missing startId or endId becomes 0 via optLong, and
		// the range is sent back as an offline query. Parse or remote errors are only logged, yet
		// the message still counts as handled.
		case 9004:
			try {
				JSONObject job = new JSONObject(responseData.getStrData());
				long startId = job.optLong("startId");
				long endId = job.optLong("endId");
				sendOfflineQuery(startId, endId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		// Type 1005 is always consumed; the logout broadcast goes out only if the last login
		// succeeded.
		case 1005:
			if (connected) {
				context.sendBroadcast(new Intent(
						"broadcast_xmpp_logout"));
			}
			return true;
		}
		return false;
	}

	/**
	 * Calls the binder directly without ensureService; any exception from it is caught in
	 * handleSpecialMessage.
	 */
	private void sendOfflineQuery(long startId, long endId)
			throws RemoteException {
		final NoticeOfflineQueryDO outBody = new NoticeOfflineQueryDO();
		outBody.setStartId(startId);
		outBody.setEndId(endId);
		Packet<NoticeOfflineQueryDO> offlineQuery = PacketUtil
				.createDefaultPacket(outBody);
		service.sendMessage(offlineQuery.getHeader(), offlineQuery.getData()
				.toJSONString());
	}

	/**
	 * Returns false only when the type is not the offline-query result. Once the type matches it
	 * returns true, even if an exception ends the loop part-way and the remaining entries are
	 * skipped.
	 */
	private boolean dispatchNoticeList(Message<?> responseData) {

		try {

			if (MsgType.NOTICE_OFFLINE_QUERY_RESULT.getVal() != responseData
					.getHeader().getMsgType().shortValue()) {
				return false;
			}

			JSONObject job = new JSONObject(responseData.getStrData());
			JSONArray array = job.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				int messageType = json.optInt("type", 0);

				// Entries typed in [7000, 8000) go to video dispatch first. For example, a 7001
				// entry that dispatchNotifyIfFresh accepts is skipped here, while one it rejects
				// is broadcast like any other entry.
				if (messageType >= 7000
						&& messageType < 8000
						&& VideoPushManager.getInstance()
								.dispatchNotifyIfFresh(this.context,
										messageType, json)) {
					continue;
				}

				// Each entry's inner "json" string, with its ts and currTs (default 0), becomes a
				// Message so the live-message parser can read it; getString throws if "json" is
				// absent.
				Message<String> message = new Message<String>();
				message.setStrData(json.getString("json"));
				message.setTs(json.optLong("ts", 0));
				message.setCurrTs(json.optLong("currTs", 0));
				InstantMessage im = new AbsInstantMessage().parse(message);
				if (null == im) {
					continue;
				}

				BaseMessage msg = im.toBaseMessage();
				if (im.needsDownload()) {
					File file = FileDownloader.download(im.getDownloadUrl(), im.getDownloadPath());
					if (null != file && file.exists()) {
						msg.setContext(file.getAbsolutePath());
					}
				}

				broadcastIntent.putExtra("pushMessage", msg);
				broadcastIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				// a copy each: a host that delivers later would otherwise hand every receiver the last message
				getContext().sendBroadcast(new Intent(broadcastIntent));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public JSONObject inviteVideo(String sid, String rid, String provider,
			String bizId, String bizType) throws EChatException, JSONException {

		final VideoInviteDO outBody = new VideoInviteDO();
		outBody.setSid(sid);
		outBody.setRid(rid);
		outBody.setProvider(provider);
		outBody.setBizId(bizId);
		outBody.setBizType(bizType);

		Packet<VideoInviteDO> invite = PacketUtil.createDefaultPacket(outBody);
		return sendPacket(invite);
	}

	@Override
	public boolean operateVideoRoom(Long roomId, String action)
			throws RemoteException {
		VideoOpsDO ops = new VideoOpsDO();
		ops.setRoomId(roomId);
		ops.setAction(action);

		Packet<VideoOpsDO> packet = PacketUtil.createDefaultPacket(ops);
		return sendPacketNoReply(packet);
	}

	@Override
	public JSONObject acceptVideo(String sid, String rid, Long roomId,
			String roomInfo, String roomToken, String provider)
			throws EChatException, JSONException {
		final VideoAcceptDO outBody = new VideoAcceptDO();
		outBody.setSid(sid);
		outBody.setRid(rid);
		outBody.setRoomId(roomId);
		outBody.setRoomInfo(roomInfo);
		outBody.setProvider(provider);

		Packet<VideoAcceptDO> invite = PacketUtil.createDefaultPacket(outBody);
		return sendPacket(invite);
	}

	@Override
	public boolean hangUpVideo(Long roomId, String action, String message)
			throws RemoteException {
		VideoHangUpNotify notify = new VideoHangUpNotify();
		notify.roomId = roomId;
		notify.action = action;
		notify.message = message;

		Packet<VideoHangUpNotify> packet = PacketUtil.createDefaultPacket(notify);
		return sendPacketNoReply(packet);
	}

	@Override
	public boolean updateMemberStatus(Long roomId, String jid, String action)
			throws RemoteException {
		VideoMemberStatusNoticeDO status = new VideoMemberStatusNoticeDO();
		status.setRoomId(roomId);
		status.setJid(jid);
		status.setAction(action);

		Packet<VideoMemberStatusNoticeDO> packet = PacketUtil
				.createDefaultPacket(status);
		return sendPacketNoReply(packet);
	}

	/**
	 * An empty reply becomes an EChatException with a user-facing text, and a RemoteException is
	 * rewrapped the same way. Callers therefore see EChatException, or JSONException for a
	 * malformed reply. The payload must be an AbstractBizDO to be serialized.
	 */
	private JSONObject sendPacket(Packet<?> packet) throws EChatException,
			JSONException {
		if (!ensureService()) {
			return null;
		}

		try {
			Header header = packet.getHeader();
			final String data = ((AbstractBizDO) packet.getData())
					.toJSONString();
			Log.v("IXmppServer", data);
			String result = service.sendRequest(header, data);
			if (StringUtils.isEmpty(result)) {
				throw new EChatException("网络异常，请稍后再试");
			}
			return new JSONObject(result);
		} catch (RemoteException e) {
			throw new EChatException(e.getMessage());
		}
	}

	/**
	 * Unlike sendPacket, a RemoteException reaches the caller as is.
	 */
	private boolean sendPacketNoReply(Packet<?> packet) throws RemoteException {
		if (!ensureService()) {
			return false;
		}

		return service.sendMessage(packet.getHeader(),
				((AbstractBizDO) packet.getData()).toJSONString());
	}

	@Override
	public void setNetworkConnected(boolean isConnected) {
		try {
			service.setEnabled(isConnected);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}

	/**
	 * Queue entry pairing a message with an optional callback that the worker loop invokes.
	 */
	static class EchatMessage {

		public BaseMessage message;
		public SendCallback callback;
	}

	/**
	 * Wait/notify hand-off list guarded by its own lock object; in this file entries enter only
	 * through the copy constructor.
	 */
	static class MessageQuee {

		private Object lock = new Object();
		private boolean stopped = false;
		private final List<EchatMessage> messages = new ArrayList<EchatMessage>();

		public MessageQuee() {
		}

		/**
		 * Copies the pending entries but not the stopped flag, so the new queue starts out
		 * running.
		 */
		public MessageQuee(MessageQuee lastMessageQuee) {
			synchronized (lock) {
				this.messages.addAll(lastMessageQuee.messages);
				lock.notify();
			}
		}

		/**
		 * Always waits for a notify before looking, even when entries already exist, and returns
		 * null once stopped. It returns the head without removing it; the worker removes it only
		 * after processing.
		 */
		public EchatMessage take() throws InterruptedException {
			synchronized (lock) {
				EchatMessage m;
				do {
					lock.wait();
					if (stopped)
						return null;
					m = messages.get(0);
				} while (null == m);
				return m;
			}
		}

		public void stop() {
			synchronized (lock) {
				stopped = true;
				// notify wakes one waiter, which is enough for the single worker thread.
				lock.notify();
			}
		}

		public void remove(EchatMessage message) {
			synchronized (lock) {
				messages.remove(message);
				// The notify after removal wakes take so it looks at the next head.
				lock.notify();
			}
		}
	}

	/**
	 * Worker body: log in, process the queue until it is stopped or interrupted, then disconnect
	 * from the remote service.
	 */
	static class XmppRunnable implements Runnable {
		final AsyncEChatServer server;
		private final String userName, password;

		public XmppRunnable(AsyncEChatServer xmppServer, String userName,
				String password) {
			this.server = xmppServer;
			this.userName = userName;
			this.password = password;
		}

		@Override
		public void run() {
			try {
				initConfig();

				processQueue();

				logoutService();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// finally makes the disconnect run even when login or the loop throws.
				logoutService();
			}
		}

		private void logoutService() {
			try {
				// When unbound, ensureService only starts ReceiverService, and disconnect is
				// skipped.
				if(server.ensureService()){
				AsyncEChatServer.service.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void processQueue() {
			while (true) {
				EchatMessage item = null;
				try {
					item = server.messageQueue.take();

					if (item == null)
						return;
					onSent(item.message);
					if (null != item.callback)
						item.callback.onSuccess(item.message);
					// The entry is removed only after onSuccess returns. If onSuccess throws,
					// onFailure is called and the entry stays at the head.
					server.messageQueue.remove(item);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					return;
				} catch (Exception e) {
					System.out.println("loop exception...");
					if (null != item && null != item.callback)
						item.callback.onFailure(item.message, e);
				}

			}
		}

		private void onSent(BaseMessage message) {

		}

		private void initConfig() {
			FileLogUtils.debug("IXmppServer", "ehcat-->initConfig");
			// Login needs a user name that EChatUtil.isNull does not flag, a non-null password and
			// a bound binder; without the binder, connected is not reassigned.
			if (!EChatUtil.isNull(userName) && password != null) {

				try {
					if(server.ensureService()){
						server.connected = AsyncEChatServer.service.login(userName, password, "p_android_weiyi");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Waiters on the static lock are woken after every attempt, success or failure.
				synchronized (AsyncEChatServer.lock) {
					AsyncEChatServer.lock.notifyAll();
				}

				if (server.connected) {
					server.setState(2);
					return;
				}
			} else {
				Log.v("IXmppServer", "null==mUserName || null==mPassword~");

			}
		}

	}
}
