/*
 * Keeps one process-wide client connection to the chat server. login opens the ClientProxy and
 * marks the session up, sendSync and sendAsync push packets through it, and handleMessage receives
 * inbound messages and passes them to the chat listeners. Nearly all state is static (connection
 * state, credentials, listener lists, pending packets), so getInstance, destroy and the service
 * all share it; destroy clears the singleton so the next getInstance starts fresh. A background
 * OutTimeThread reports requests still in MsgFactory.msg after a sleep cycle as timed out. Offline
 * notices, chats and group messages are paged in by chaining one query after each result page.
 */
package com.talvetor.subject;

import com.talvetor.echat.EChatProcess;
import com.talvetor.echat.client.ClientProxy;
import com.talvetor.echat.ss.common.exception.EChatError;
import com.talvetor.echat.ss.common.exception.EChatException;
import com.talvetor.echat.ss.common.protocol.Message;
import com.talvetor.echat.ss.common.protocol.Packet;
import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.biz.chat.ChatOfflineQueryDO;
import com.talvetor.echat.ss.common.protocol.biz.group.OfflineGroupMsgQueryDO;
import com.talvetor.echat.ss.common.protocol.biz.notice.NoticeOfflineQueryDO;
import com.talvetor.echat.ss.common.protocol.biz.user.UserLogoutDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;
import com.talvetor.echat.ss.common.protocol.constant.QosLevel;
import com.talvetor.echat.ss.server.netty.PacketUtil;
import com.talvetor.echat.util.EChatConfig;
import com.talvetor.echat.util.EChatLogUtil;
import com.talvetor.echat.util.EChatUtil;
import com.talvetor.echat.util.MsgFactory;
import com.talvetor.echat.util.MsgRequest;
import com.talvetor.echat.util.PointManager;
import com.talvetor.listener.ChatManagerListener;
import com.talvetor.listener.ConnectionListener;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 表示一个即时通讯客户端的连接
 */

public class EChatConnection implements SubjectConnection {
    private final String logTag = "EChatConnection";
    private static EChatConnection instance;
    /**
     * Used to schedule relogins (reLogin, startLogin) and to remove the heartbeat on logout.
     */
    private static EChatProcess echatProcess;

    // 与服务器通信通道
    private static ClientProxy clientProxy;

    // 连接状态（1 - 已建立连接；2 - 未连接 ； 3- 正在连接）
    private static int connectState;

    // 是否已经登入
    public static boolean loggedIn;

    // 连接监听器
    private static List<ConnectionListener> connectionListeners = null;

    // 即时消息监听器
    private static List<ChatManagerListener> chatManagerListeners = null;

    // 服务器地址
    private static String serverHost;

    // 服务器端口
    private static int serverPort;

    public static String username = null;
    public static String password = null;
    public static String resource = null;

    // 是否已申请登录
    public static boolean loginRequested = false;

    // 登录重试计数器
    public static int loginRetryCount;

    /**
     * Started by the constructor and interrupted by destroy.
     */
    private Thread outTimeThread = null;

    // 等待发送的消息数据包
    private static Queue<Packet<?>> pendingPackets;

    /**
     * The static collections are created only when null, so an instance built after destroy (which
     * nulls them) gets fresh ones.
     */
    private EChatConnection() {
        if (outTimeThread == null) {
            outTimeThread = new OutTimeThread(this);
            outTimeThread.start();
        }

        if (connectionListeners == null) {
            connectionListeners = new ArrayList<ConnectionListener>();
        }

        if (chatManagerListeners == null) {
            chatManagerListeners = new CopyOnWriteArrayList<ChatManagerListener>();
        }

        if (pendingPackets == null) {
            pendingPackets = new LinkedList<Packet<?>>();
        }

        this.loggedIn = false;

        echatProcess = EChatProcess.getInstance();
    }

    /**
     * Replaces the proxy and calls resetState, which drops queued timeouts and sets connectState
     * to 2, so call it before login. Host and port are also kept as the fallback target when init
     * fails in login.
     */
    public void setServer(final String host, final int port) {
        clientProxy = new ClientProxy(host, port);

        resetState();

        serverHost = host;
        serverPort = port;
    }

    /**
     * Lazily creates the instance. After destroy this is null again, so the next call builds a new
     * connection with a new timeout thread.
     */
    public static EChatConnection getInstance() {
        if (instance == null) {
            instance = new EChatConnection();
        }

        return instance;
    }

    /**
     * The contains check skips duplicates, so each listener is notified once per event.
     */
    public void addConnectionListener(ConnectionListener connectionListener) {
        if (connectionListeners == null) {
            connectionListeners = new ArrayList<ConnectionListener>();
        }

        if (!connectionListeners.contains(connectionListener)) {
            connectionListeners.add(connectionListener);
        }
    }

    /**
     * The list is a CopyOnWriteArrayList, so handleMessage can iterate over a snapshot while
     * listeners are added; duplicates are skipped.
     */
    public void addChatManagerListener(ChatManagerListener chatManagerListener) {
        if (chatManagerListeners == null) {
            chatManagerListeners = new CopyOnWriteArrayList<ChatManagerListener>();
        }

        EChatLogUtil
                .v(logTag,
                        "addChatListener 1 size:"
                                + chatManagerListeners.size());

        if (!chatManagerListeners.contains(chatManagerListener)) {
            chatManagerListeners.add(chatManagerListener);
            EChatLogUtil.e(logTag, "chatList.add(chatManagerListener)");
        }

        EChatLogUtil
                .v(logTag,
                        "addChatListener 2 size:"
                                + chatManagerListeners.size());
    }

    /**
     * 建立连接
     */
    public boolean login(String username, String password, String resource) {
        EChatLogUtil.v(logTag, "login~" + loginRetryCount);

        // Missing credentials end the attempt with false. If a login was already requested and
        // loginRetryCount has reached 3, listeners also get onReconnectionFailed.
        if (EChatUtil.isNull(username) || EChatUtil.isNull(password)
                | EChatUtil.isNull(resource)) {
            EChatLogUtil.v(logTag, username + "|-|"
                    + (EChatUtil.isNull(password) ? password : "***") + "|-|"
                    + resource);

            if (loginRequested && loginRetryCount >= 3) {
                notifyReconnectFailed();
            }

            return false;
        }

        // An active, logged-in session returns true without a round trip. A login already in
        // progress (state 3) returns false, so two logins never overlap.
        if (isLoggedIn() && isClientActive() && connectState == 1) {
            return true;
        } else if (connectState == 3) {
            return false;
        }

        // Setting state 3 before init also stops closeClient from closing the proxy while this
        // attempt runs.
        connectState = 3;

        loginRequested = true;
        loggedIn = false;

        // Credentials go into the static fields that ensureLoggedIn reuses for automatic relogin
        // and that EChatService saves on cleanup.
        this.username = username;
        this.password = password;
        this.resource = resource;

        // If the connection cannot be opened, the proxy is rebuilt against the stored host and
        // port, falling back to EChatConfig.SERVER and PORT when none were set. Another attempt
        // then goes through echatProcess.reLogin, unless the retry count is already 3 or more.
        try {
            clientProxy.init();
        } catch (Exception e) {

            if (EChatUtil.isNull(serverHost)) {
                serverHost = EChatConfig.SERVER;
            }

            if (serverPort == 0) {
                serverPort = EChatConfig.PORT;
            }

            if (clientProxy != null) {
                clientProxy.close();
            }

            clientProxy = new ClientProxy(serverHost, serverPort);

            if (loginRetryCount >= 3) {
                notifyReconnectFailed();
            } else {
                echatProcess.reLogin();
            }

            EChatLogUtil.v(logTag, "clientProxy.init() exception:"
                    + e.getMessage());

            e.printStackTrace();

            connectState = 2;
            return false;
        }

        // Broadcasts status 3 (connecting) before the blocking login call.
        PingManager.getInstance().onPinging();

        Message responseMessage = clientProxy.login(username, password,
                resource);
        boolean result = true;

        // The reply is JSON whose boolean "f" is the login result. A null reply or an unparsable
        // body is treated as no response: status 2 is broadcast, a relogin is scheduled and the
        // state returns to 2.
        try {
            JSONObject responseJson = new JSONObject(
                    responseMessage.getStrData());
            result = responseJson.getBoolean("f");
        } catch (Exception e) {
            if (responseMessage == null) {
                EChatLogUtil.v(logTag, "登录返回空~");
            }

            PingManager.getInstance().onPingNoResponse();
            echatProcess.reLogin();

            connectState = 2;
            return false;
        }

        if (result) {
            // notifyConnected sets state 1 before the queue is flushed, but loggedIn becomes true
            // only afterwards. So onConnected listeners still see isLoggedIn false, and
            // flushPendingPackets sends through clientProxy directly rather than through
            // sendAsync, whose login check would fail.
            notifyConnected();

            flushPendingPackets();

            loginRetryCount = 0;
            loggedIn = true;

            PingManager.getInstance().onPingSuccess();

        } else {
            EChatLogUtil.v(logTag, "登录返回失败." + responseMessage.getData());

            // A false result leaves loggedIn false and state 2, and is broadcast as no response.
            connectState = 2;

            PingManager.getInstance().onPingNoResponse();
        }

        return result;
    }

    /**
     * Sends the logout packet without waiting for a reply, then destroy tears down listeners,
     * queues, the timeout thread and the singleton before the heartbeat is removed. After this,
     * getInstance returns a new connection.
     */
    public void logout() {
        EChatLogUtil.v(logTag, "logout~");

        Packet packet = PacketUtil.createDefaultPacket(new UserLogoutDO());

        clientProxy.asyncSend(packet);

        destroy();
        echatProcess.deleteHeartBeat();
    }

    /**
     * When the session is not usable, starts a login with the stored credentials and returns false
     * at once, so the current send fails whatever the outcome of that login.
     */
    private boolean ensureLoggedIn(Packet<?> packet) {
        if (isClientActive() && this.isLoggedIn()) {
            return true;
        }

        echatProcess.startLogin(username, password, resource);

        return false;
    }

    public void notifyConnected() {
        EChatLogUtil.v(logTag, "connect~");

        connectState = 1;

        for (final ConnectionListener connectionListener : connectionListeners) {
            connectionListener.onConnected(this);
        }
    }

    /**
     * Closes the client and reports onConnectionClosed; PingManager calls this from onPingIdle.
     */
    public void notifyDisconnected() {
        EChatLogUtil.v(logTag, "disconnect~");

        closeClient();

        connectState = 2;

        for (final ConnectionListener connectionListener : connectionListeners) {
            connectionListener.onConnectionClosed();
        }
    }

    /**
     * Same teardown as notifyDisconnected, but listeners get onConnectionInactive; PingManager
     * calls this from onPingFailed.
     */
    public void notifyNoConnection() {
        EChatLogUtil.v(logTag, "noconnect~");

        closeClient();

        connectState = 2;

        for (final ConnectionListener connectionListener : connectionListeners) {
            connectionListener.onConnectionInactive();
        }
    }

    /**
     * Changes no state and closes nothing; listeners receive a null argument.
     */
    public void notifyReconnectFailed() {
        EChatLogUtil.v(logTag, "reconnectionFailed~");

        for (final ConnectionListener connectionListener : connectionListeners) {
            connectionListener.onReconnectionFailed(null);
        }
    }

    /**
     * Drains the timeout queue and clears the request map, so no earlier request can still be
     * reported as timed out. Also clears the login-request flag and the retry count and returns to
     * state 2. The proxy itself is not closed here.
     */
    private void resetState() {
        while (MsgFactory.bufQueue.peek() != null) {
            MsgFactory.bufQueue.poll();
        }

        MsgFactory.msg.clear();

        loginRequested = false;
        loginRetryCount = 0;
        connectState = 2;
    }

    public void closeClient() {
        EChatLogUtil.v(logTag, "close~");

        // During a login in progress (state 3) the proxy is left open so the attempt is not cut
        // off; loggedIn is cleared in every case.
        if (clientProxy.isActive() && connectState != 3) {
            clientProxy.close();
        }

        loggedIn = false;
    }

    public void destroy() {
        EChatLogUtil.v(logTag, "onDestory~");

        // The listener lists and the pending queue are cleared and nulled, so packets waiting for
        // login are discarded; the constructor recreates the collections for the next instance.
        if (chatManagerListeners != null) {
            chatManagerListeners.clear();
            chatManagerListeners = null;
        }

        if (connectionListeners != null) {
            connectionListeners.clear();
            connectionListeners = null;
        }

        if (pendingPackets != null) {
            pendingPackets.clear();
            pendingPackets = null;
        }

        this.resetState();

        if (outTimeThread != null) {
            // Interrupting ends OutTimeThread's loop through the InterruptedException from its
            // sleep, even if the interrupt arrives while it is not sleeping.
            try {
                outTimeThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }

            outTimeThread = null;
        }

        closeClient();

        if (instance != null) {
            instance = null;
        }
    }

    public boolean isClientActive() {
        // Returns false before setServer has created a proxy.
        return clientProxy == null ? false : clientProxy.isActive();
    }

    /**
     * Two-phase timeout check. Each pass first takes the ids queued on the previous pass and
     * reports those still in MsgFactory.msg, then queues every id now in the map and sleeps 90
     * seconds. An unacknowledged request therefore times out after 90 to 180 seconds: one added 10
     * seconds after a snapshot is queued 80 seconds later and reported 90 seconds after that, at
     * 170 seconds.
     */
    static class OutTimeThread extends Thread {
        private boolean running = true;

        final EChatConnection owner;

        OutTimeThread(EChatConnection owner) {
            this.owner = owner;
        }

        public void run() {
            EChatLogUtil.v(owner.logTag, "OutTimeThread run~");

            while (running) {
                while (MsgFactory.bufQueue.peek() != null) {
                    int messageId = MsgFactory.bufQueue.poll();

                    // Ids acknowledged in the meantime have left the map and are skipped; reported
                    // ones are removed so each fires only once.
                    if (MsgFactory.msg.get(messageId) != null) {
                        owner.onMessageTimeout(messageId);

                        MsgFactory.removeMap(messageId);
                    }
                }

                try {
                    for (Map.Entry<Integer, ?> entry : MsgFactory.msg
                            .entrySet()) {
                        MsgFactory.bufQueue.offer(entry.getKey());
                    }

                    sleep(90000); // 线程暂停1.5分钟
                } catch (InterruptedException e) {
                    // An interrupt ends the thread.
                    running = false;
                    e.printStackTrace();
                } catch (ConcurrentModificationException e) {
                    // If the map changes while being copied, the partial snapshot is dropped and
                    // the loop runs again at once, without sleeping.
                    e.printStackTrace();

                    MsgFactory.bufQueue.clear();
                }
            }
        }
    }

    public void handleMessage(Message<?> message) {
        EChatLogUtil.v(logTag, "getChatMessage~");

        int messageType = 0;

        // A message without a header is dropped.
        try {
            messageType = message.getHeader().getMsgType();
        } catch (NullPointerException e) {
            e.printStackTrace();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Offline-count results only start paging queries and are not passed to the chat
        // listeners.
        if (handleOfflineResult(messageType, message)) {
            return;
        }

        // Type 1005 ends the session locally, but the message still reaches the listeners.
        handleCloseCode(messageType);

        // Offline query pages continue the paging here and are also delivered to the listeners
        // below.
        handleOfflineQueryResult(messageType, message);

        // When logged in with no listener registered, the listener held by EChatProcess is
        // reattached. If there is none, reconnect failure is reported and the message reaches no
        // one.
        if (chatManagerListeners.size() == 0 && loggedIn) {
            EChatLogUtil.e(logTag, "chatList.size() == 0");

            if (EChatProcess.chatMessageListener != null) {
                EChatLogUtil.e(logTag, "start:" + chatManagerListeners.size());
                addChatManagerListener(EChatProcess.chatMessageListener);
                EChatLogUtil.e(logTag, "end:" + chatManagerListeners.size());
            } else {
                EChatLogUtil.e(logTag, "chatList restart~");
                notifyReconnectFailed();
            }
        }

        for (final ChatManagerListener chatManagerListener : chatManagerListeners) {
            // The first argument passed is always null.
            chatManagerListener.processMessage(null, message);
        }
    }

    /**
     * 消息超时
     *
     * @param messageId
     */
    public void onMessageTimeout(int messageId) {
        // The static list is read once into a local, so a concurrent destroy that nulls it cannot
        // break the check or the loop. Each listener gets the original request packet.
        EChatLogUtil.v(logTag, "messageTimeout~" + messageId);

        MsgRequest msgRequest = MsgFactory.msg.get(messageId);
        List<ChatManagerListener> listeners = chatManagerListeners;

        if (msgRequest == null || listeners == null) {
            return;
        }

        for (final ChatManagerListener chatManagerListener : listeners) {
            chatManagerListener.processTimeoutMessage((Packet<?>) msgRequest
                    .getRequest());
        }
    }

    public String sendSync(Packet<?> packet) throws EChatException {
        // Blocks on clientProxy.send. Unlike sendAsync, a packet refused for lack of login is not
        // queued. Errors map to EChatException conditions: connect_error when not logged in,
        // result_null for no reply, server_error when the reply has no readable string data.
        if (!ensureLoggedIn(packet)) {
            throw new EChatException("网络异常，请稍后再试",
                    new EChatError(EChatError.Condition.connect_error));
        }

        Message message = clientProxy.send(packet);

        if (message == null) {
            throw new EChatException("服务器请求失败",
                    new EChatError(EChatError.Condition.result_null));
        }

        try {
            return message.getStrData();
        } catch (Exception e) {
            throw new EChatException("服务器处理异常",
                    new EChatError(EChatError.Condition.server_error));
        }
    }

    public boolean sendAsync(Packet<?> packet) throws EChatException {
        // A refused packet is queued before the exception is thrown and is sent after the next
        // successful login. On success the method returns whatever asyncSend reports.
        if (!ensureLoggedIn(packet)) {
            pendingPackets.add(packet);

            throw new EChatException("网络异常，请稍后再试",
                    new EChatError(EChatError.Condition.connect_error));
        }

        try {
            return clientProxy.asyncSend(packet);
        } catch (Exception e) {
            throw new EChatException("服务器处理异常",
                    new EChatError(EChatError.Condition.server_error));
        }
    }

    private void flushPendingPackets() {
        // Sends queued packets in insertion order, skipping fast-login and logout packets so an
        // old login or logout is not replayed. An exception drops the packet that failed and
        // leaves the rest queued.
        try {
            Packet<?> packet = null;

            while ((packet = pendingPackets.poll()) != null) {
                int messageType = packet.getHeader().getMsgType().intValue();

                if (messageType == MsgType.USER_FAST_LOGIN.getVal()
                        || messageType == MsgType.USER_LOGOUT.getVal()) {
                    continue;
                }

                clientProxy.asyncSend(packet);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendAck(int messageId) {
        try {
            // Builds an ACK packet carrying the received message id; failures are only logged.
            Packet<?> packet = PacketUtil.createAckResponseACK();

            packet.getHeader().setMsgId(messageId);

            clientProxy.sendAckResponse(packet);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendHeartbeat() {
        if (clientProxy != null) {
            // Broadcasts status 1 right after the send, without waiting for a reply.
            clientProxy.sendHeart();

            PingManager.getInstance().onPingSuccess();
        }
    }

    public void acknowledgeMessage(Packet<?> packet) {
        // Only QoS ONCE_SECCUSS messages get an ACK, but every message id is removed from
        // MsgFactory's map, so OutTimeThread never reports it.
        if (QosLevel.ONCE_SECCUSS.getVal() == packet.getHeader().getQos()) {
            sendAck(packet.getHeader().getMsgId().intValue());
        }

        MsgFactory.removeMap(packet.getHeader().getMsgId());
    }

    public boolean isLoggedIn() {
        // resetState and type 1005 clear loginRequested, and closeClient clears loggedIn; either
        // one makes this false.
        return loggedIn && loginRequested;
    }

    private boolean handleOfflineResult(int messageType, Message<?> message) {
        // Returns true for the three offline-count reply types even when parsing fails, so
        // handleMessage stops there; any other type gives false. Each reply carries startId, endId
        // and count, and paging starts with a query from startId to endId.
        boolean ret = true;

        if (MsgType.NOTICE_OFFLINE_RESULT.getVal() == messageType) {
            try {
                JSONObject json = new JSONObject(message.getStrData());
                noticeOfflineEndId = json.optInt("endId");
                noticeOfflineCount = json.optInt("count");

                queryNoticeOffline(json.optLong("startId"),
                        json.optLong("endId"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (MsgType.CHAT_OFFLINE_RESULT.getVal() == messageType) {
            try {
                JSONObject json = new JSONObject(message.getStrData());
                chatOfflineEndId = json.optInt("endId");
                chatOfflineCount = json.optInt("count");

                queryChatOffline(json.optLong("startId"), json.optLong("endId"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (MsgType.GROUP_OFFLINE_MSG_RESULT.getVal() == messageType) {
            try {
                // A group reply holds one entry per group. Each group's end id and count are
                // stored under its gid before its first query, because queryGroupOffline looks
                // that entry up.
                JSONObject json = new JSONObject(message.getStrData());
                JSONArray list = json.getJSONArray("list");
                JSONObject item;
                int length = list.length();

                OfflineGroupCount offlineGroupCount;
                long groupId;

                for (int i = 0; i < length; i++) {
                    item = list.getJSONObject(i);

                    offlineGroupCount = new OfflineGroupCount(this);
                    offlineGroupCount.endId = item.optInt("endId");
                    offlineGroupCount.count = item.optInt("count");

                    groupId = item.optLong("gid");
                    offlineGroupCounts.put(groupId, offlineGroupCount);

                    queryGroupOffline(item.optLong("startId"),
                            offlineGroupCount.endId, groupId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ret = false;
        }

        return ret;
    }

    private void handleCloseCode(int messageType) {
        // Type 1005 clears the login request and timeout state, closes the client and records a
        // force-logout point; no relogin is started here.
        switch (messageType) {
            case 1005:
                loginRequested = false;
                resetState();
                closeClient();
                PointManager.getInstance().createLogoutPoint(PointManager.TYPE_FORCE_LOGOUT);
                return;
        }
    }

    private void handleOfflineQueryResult(int messageType, Message<?> message) {
        // Continues the paging. The id of the last item in the returned page is compared with the
        // stored end id; if it is lower and the count is still positive, the next query starts at
        // id + 1. Example with count 45 and end id 100: the first query leaves 25; a page ending
        // at 60 queries 61 to 100 and leaves 5; a page ending at 80 queries 81 to 100 and leaves
        // -15; the next page stops even if it ends below 100.
        int offlineType = 0;

        if (MsgType.NOTICE_OFFLINE_QUERY_RESULT.getVal() == messageType) {
            // 处理离线通知
            offlineType = 1;
        } else if (MsgType.CHAT_OFFLINE_QUERY_RESULT.getVal() == messageType) {
            // 处理离线聊天
            offlineType = 2;
        } else if (MsgType.GROUP_OFFLINE_MSG_QUERY_RESULT.getVal() == messageType) {
            // 处理离线群聊
            offlineType = 3;
        }

        if (offlineType != 0) {
            try {
                JSONObject json = new JSONObject(message.getStrData());
                JSONArray list = json.getJSONArray("list");

                // An empty list makes this lookup throw, and a group page for an unknown gid fails
                // on the map lookup; the catch logs both and that stream stops paging.
                JSONObject item = list.getJSONObject(list.length() - 1);

                int id = item.optInt("id");

                switch (offlineType) {
                    case 1:
                        if (id < noticeOfflineEndId && noticeOfflineCount > 0) {
                            queryNoticeOffline(id + 1, noticeOfflineEndId);
                        }
                        break;
                    case 2:
                        if (id < chatOfflineEndId && chatOfflineCount > 0) {
                            queryChatOffline(id + 1, chatOfflineEndId);
                        }
                        break;
                    case 3:
                        long groupId = item.optLong("gid");
                        OfflineGroupCount offlineGroupCount = offlineGroupCounts
                                .get(groupId);

                        if (id < offlineGroupCount.endId
                                && offlineGroupCount.count > 0) {
                            queryGroupOffline(id + 1, offlineGroupCount.endId,
                                    groupId);
                        } else {
                            // Finished groups are removed from the map.
                            offlineGroupCounts.remove(groupId);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Every offline page, parsed or not, counts as a received reply for PingManager's
            // outstanding counter.
            PingManager.getInstance().onDataReceived();
        }
    }

    /**
     * End ids and remaining counts of the current paging run, set from the offline-count replies;
     * the counts go negative once paging overshoots.
     */
    private int noticeOfflineEndId = 0;
    private int chatOfflineEndId = 0;
    /**
     * Per-group paging state keyed by gid, added by handleOfflineResult and removed when a group
     * finishes.
     */
    private HashMap<Long, OfflineGroupCount> offlineGroupCounts = new HashMap<Long, OfflineGroupCount>();

    public int noticeOfflineCount = 0;
    public int chatOfflineCount = 0;

    /**
     * Per-group paging state: the last id to fetch and a remaining count reduced by 20 per query.
     */
    static class OfflineGroupCount {
        final EChatConnection owner;

        OfflineGroupCount(EChatConnection owner) {
            this.owner = owner;
            endId = 0;
            count = 0;
        }

        int endId;
        public int count;
    }

    private void queryNoticeOffline(long startId, long endId)
            throws EChatException {
        // If sendAsync refuses for lack of login, it throws before the count is reduced and the
        // request stays queued for after login; the calling handler catches the exception.
        NoticeOfflineQueryDO offlineQueryDO = new NoticeOfflineQueryDO();

        offlineQueryDO.setStartId(startId);
        offlineQueryDO.setEndId(endId);

        Packet<AbstractBizDO> packet = PacketUtil
                .createDefaultPacket(offlineQueryDO);
        // The business object is serialized into the packet's string data before sending.
        packet.setStrData(packet.getData().toJSONString());

        sendAsync(packet);

        noticeOfflineCount -= 20;
    }

    private void queryChatOffline(long startId, long endId)
            throws EChatException {
        // Same flow as the notice query, for offline chats.
        ChatOfflineQueryDO offlineQueryDO = new ChatOfflineQueryDO();

        offlineQueryDO.setStartId(startId);
        offlineQueryDO.setEndId(endId);

        Packet<AbstractBizDO> packet = PacketUtil
                .createDefaultPacket(offlineQueryDO);
        packet.setStrData(packet.getData().toJSONString());

        sendAsync(packet);

        chatOfflineCount -= 20;
    }

    private void queryGroupOffline(long startId, long endId, long groupId)
            throws EChatException {
        // Same flow, for one group's offline messages.
        OfflineGroupMsgQueryDO offlineQueryDO = new OfflineGroupMsgQueryDO();

        offlineQueryDO.setStartId(startId);
        offlineQueryDO.setEndId(endId);
        offlineQueryDO.setGid(groupId);

        Packet<AbstractBizDO> packet = PacketUtil
                .createDefaultPacket(offlineQueryDO);
        packet.setStrData(packet.getData().toJSONString());

        sendAsync(packet);

        // Requires the group's entry to exist in offlineGroupCounts.
        offlineGroupCounts.get(groupId).count -= 20;
    }
}
