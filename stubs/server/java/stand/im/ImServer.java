/*
 * Stand-in for the IM/push socket server ("echat") that the app's IM client (com.talvetor.echat)
 * connects to at ECHAT_SERVER:ECHAT_PORT; it replaces the real server, which is not available.
 * Frame: int length (counting itself), short msgType, int msgId, byte qos, UTF-8 JSON body;
 * a frame of 4 bytes alone is a heartbeat. Every push is kept for its user until the client
 * acknowledges it: one who is offline gets the offline notice (9004) at login and fetches what is kept
 * with the offline queries (3005 chat, 4005 group, 9005 the rest), 20 at a time.
 */
package stand.im;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiFunction;
import java.util.function.BiPredicate;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImServer {
    public static final short ACK = 1, FAST_LOGIN = 1001, LOGOUT = 1002;
    static final int HEADER = 4 + 2 + 4 + 1;

    /** Whether (userId, token) is a signed-in user; set by the API stand-in. None is known without it. */
    public static volatile BiPredicate<String, String> validator;
    /** Replies to requests by message type: (userId, body) -> reply body, sent with the request's msgId. */
    public static final Map<Short, BiFunction<String, String, String>> handlers = new ConcurrentHashMap<>();
    /** The running server, for the API stand-in's pushes. */
    public static volatile ImServer current;

    static final long PING_MS = 60000;
    final java.util.Timer pinger = new java.util.Timer("im-ping", true);
    final ServerSocket listener;
    final Map<String, Session> online = new ConcurrentHashMap<>();
    final CopyOnWriteArrayList<Session> sessions = new CopyOnWriteArrayList<>();
    final AtomicInteger ids = new AtomicInteger(100000);
    /** heartbeats received per user, and the msgIds the clients acknowledged */
    final Map<String, AtomicInteger> heartbeats = new ConcurrentHashMap<>();
    public final CopyOnWriteArrayList<Integer> acked = new CopyOnWriteArrayList<>();
    /** the pushes each user has not acknowledged yet: {id, type, json, ts, msgId} */
    final Map<String, CopyOnWriteArrayList<JSONObject>> kept = new ConcurrentHashMap<>();

    ImServer(int port) throws IOException {
        listener = new ServerSocket();
        listener.setReuseAddress(true);
        listener.bind(new java.net.InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread t = new Thread(this::accept, "im-accept");
        t.setDaemon(true);
        t.start();
        // the client closes a connection that is silent for 190 s
        pinger.schedule(new java.util.TimerTask() {
            public void run() {
                for (String u : online.keySet())
                    ping(u);
            }
        }, PING_MS, PING_MS);
    }

    /** Starts the server, or returns the one already running. */
    public static synchronized ImServer start(int port) throws IOException {
        return current != null ? current : (current = new ImServer(port));
    }

    public void stop() {
        pinger.cancel();
        try {
            listener.close();
        } catch (IOException ignored) {
        }
        for (Session s : sessions)
            s.close();
        if (current == this)
            current = null;
    }

    public boolean isOnline(String userId) {
        return online.containsKey(userId);
    }

    public int heartbeats(String userId) {
        AtomicInteger n = heartbeats.get(userId);
        return n == null ? 0 : n.get();
    }

    /** How many of the user's messages wait for his client to acknowledge them. */
    public int waiting(String userId) {
        return kept.getOrDefault(userId, new CopyOnWriteArrayList<>()).size();
    }

    /** Sends a heartbeat to the user; the client answers with one. */
    public boolean ping(String userId) {
        Session s = online.get(userId);
        return s != null && s.send(null, 0, 0, null);
    }

    /** Keeps a message for the user and pushes it when he is online (asking for an ACK); false when he is not. */
    public boolean push(String userId, int msgType, String json) throws org.json.JSONException {
        int msgId = ids.incrementAndGet();
        kept.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>()).add(new JSONObject().put("id", msgId)
                .put("type", msgType).put("json", json).put("ts", System.currentTimeMillis()).put("msgId", msgId));
        Session s = online.get(userId);
        return s != null && s.send((short) msgType, msgId, 1, json);
    }

    /** The query type that fetches a kept message: chat (3xxx) and group (4xxx) messages, else notices. */
    static int box(int type) {
        return type / 1000 == 3 ? 3005 : type / 1000 == 4 ? 4005 : 9005;
    }

    private void accept() {
        while (!listener.isClosed()) {
            try {
                Session s = new Session(listener.accept());
                sessions.add(s);
                Thread t = new Thread(s, "im-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    class Session implements Runnable {
        final Socket socket;
        final DataOutputStream out;
        String user;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            // a frame goes out in one write: the client takes 4 bytes alone for a heartbeat
            this.out = new DataOutputStream(new java.io.BufferedOutputStream(socket.getOutputStream()));
        }

        /** One frame; a null type sends a heartbeat. */
        synchronized boolean send(Short type, int msgId, int qos, String body) {
            try {
                if (type == null) {
                    out.writeInt(4);
                } else {
                    byte[] b = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
                    out.writeInt(HEADER + b.length);
                    out.writeShort(type);
                    out.writeInt(msgId);
                    out.writeByte(qos);
                    out.write(b);
                }
                out.flush();
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }

        void close() {
            if (user != null)
                online.remove(user, this);
            sessions.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    int length = in.readInt();
                    if (length == 4) {
                        // The client answers every heartbeat it gets, so one is never echoed.
                        heartbeats.computeIfAbsent(String.valueOf(user), k -> new AtomicInteger()).incrementAndGet();
                        continue;
                    }
                    short type = in.readShort();
                    int msgId = in.readInt();
                    byte qos = in.readByte();
                    byte[] b = new byte[length - HEADER];
                    in.readFully(b);
                    handle(type, msgId, qos, new String(b, StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                close();
            }
        }

        void handle(short type, int msgId, byte qos, String body) throws Exception {
            if (type == ACK) {
                acked.add(msgId);
                // the message, or the offline answer that listed it, has arrived
                CopyOnWriteArrayList<JSONObject> mine = user == null ? null : kept.get(user);
                if (mine != null)
                    mine.removeIf(k -> k.optInt("msgId") == msgId);
            } else if (type == FAST_LOGIN) {
                JSONObject req = new JSONObject(body);
                String jid = req.optString("jid");
                String userId = jid.contains("/") ? jid.substring(0, jid.indexOf('/')) : jid;
                BiPredicate<String, String> v = validator;
                boolean ok = v != null && v.test(userId, req.optString("token"));
                if (ok) {
                    user = userId;
                    Session old = online.put(userId, this);
                    if (old != null && old != this)
                        old.close();
                }
                send(type, msgId, 0, new JSONObject().put("f", ok).toString());
                CopyOnWriteArrayList<JSONObject> mine = ok ? kept.get(userId) : null;
                if (mine != null && !mine.isEmpty())
                    send((short) 9004, ids.incrementAndGet(), 0, new JSONObject().put("startId", mine.get(0).getInt("id"))
                            .put("endId", mine.get(mine.size() - 1).getInt("id")).put("count", mine.size()).toString());
            } else if (user == null) {
                close();
            } else if (type == LOGOUT) {
                send(ACK, msgId, 0, null);
                online.remove(user, this);
                user = null;
            } else if (type == 3005 || type == 4005 || type == 9005) {
                // an offline query (chat, group, notice): up to 20 kept messages of its kind in the range, each
                // with the time it was sent and the time now; the answer's ACK marks them delivered
                if (qos == 1)
                    send(ACK, msgId, 0, null);
                JSONObject q = new JSONObject(body);
                int answer = ids.incrementAndGet();
                JSONArray list = new JSONArray();
                for (JSONObject k : kept.getOrDefault(user, new CopyOnWriteArrayList<>())) {
                    if (box(k.getInt("type")) == type && k.getInt("id") >= q.optLong("startId") && k.getInt("id") <= q.optLong("endId")
                            && list.length() < 20) {
                        list.put(new JSONObject(k.toString()).put("currTs", System.currentTimeMillis()));
                        k.put("msgId", answer);
                    }
                }
                send((short) (type + 1), answer, 1, new JSONObject().put("list", list).toString());
            } else {
                BiFunction<String, String, String> h = handlers.get(type);
                String reply = h == null ? null : h.apply(user, body);
                if (reply != null)
                    send(type, msgId, 0, reply);
                else if (qos == 1)
                    send(ACK, msgId, 0, null);
            }
        }
    }
}
