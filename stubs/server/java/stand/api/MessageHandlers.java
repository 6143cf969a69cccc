/*
 * Message-centre and video-call part of the API stand-in (replaces the real backend's platform
 * messages and its video signalling): /weiyimessage/detail.json, /consult/videoconsult/list.json, and on the IM stand-in the
 * answers to a video call's accept, reject/cancel, hang-up and member-state packets. The
 * platform's own actions (a platform message, a doctor's video invite) are the static methods;
 * each stores its state and pushes it to the user over the IM stand-in, which keeps it for a user
 * who is offline; so do a doctor's reply or message and an order's change of status, which the
 * other areas' handlers report here. A call's meeting is made on the conference site stand-in when
 * one is set.
 */
package stand.api;

import org.json.JSONArray;
import org.json.JSONObject;

import stand.conf.ConfSoapServer;
import stand.im.ImServer;

public class MessageHandlers {
    static final short VEDIO_INVITE = 7001, VEDIO_ACCEPT = 7003, VEDIO_HANGUP = 7004, VEDIO_OPS = 7005,
            VEDIO_MEMBER_STATUS_NOTICE = 7010, NOTICE = 9001;

    /** The conference site the calls run on (its meetings are made here), or none. */
    public static volatile ConfSoapServer conference;

    static void register() {
        ApiServer.post("/weiyimessage/detail.json", false, c -> {
            JSONObject m = Store.table("weiyimessage").get(c.body.optString("messageId"));
            if (m == null) {
                throw c.fail(1, "消息不存在");
            }
            return new JSONObject(m.toString());
        });
        ApiServer.post("/consult/videoconsult/list.json", true, c -> {
            JSONArray wanted = c.body.optJSONArray("status");
            JSONArray mine = new JSONArray();
            for (JSONObject o : Store.table("videoConsults").values()) {
                int status = ConsultHandlers.videoStatus(o);
                boolean shown = wanted == null;
                for (int i = 0; wanted != null && i < wanted.length(); i++) {
                    shown |= wanted.optInt(i) == status;
                }
                if (shown && c.userId.equals(o.optString("userId"))) {
                    mine.put(new JSONObject(o.toString()).put("status", status));
                }
            }
            return ApiServer.page(mine, c.body);
        });
        ImServer.handlers.put(VEDIO_ACCEPT, (user, body) -> call(user, body, room -> {
            room.put("status", "accepted");
            JSONObject enter = new JSONObject().put("meetingId", room.getString("meetingId"))
                    .put("username", user).put("displayname", user).put("userType", "0")
                    .put("meetingPassword", room.getString("password")).put("uilayout", "5");
            return new JSONObject().put("roomId", room.getLong("roomId")).put("rid", room.getString("sid"))
                    .put("provider", room.getString("provider")).put("ts", System.currentTimeMillis())
                    .put("appInitInfo", new JSONObject().put("sitename", room.getString("site")).toString())
                    .put("enterInfo", enter.toString()).toString();
        }));
        ImServer.handlers.put(VEDIO_OPS, (user, body) -> call(user, body, room -> {
            room.put("status", new JSONObject(body).getString("action"));
            return null;
        }));
        ImServer.handlers.put(VEDIO_HANGUP, (user, body) -> call(user, body, room -> {
            JSONObject b = new JSONObject(body);
            room.put("status", "closed").put("closeAction", b.optString("action")).put("closeMsg", b.optString("msg"));
            return null;
        }));
        ImServer.handlers.put(VEDIO_MEMBER_STATUS_NOTICE, (user, body) -> call(user, body, room -> {
            JSONObject b = new JSONObject(body);
            room.getJSONObject("members").put(b.getString("jid"), b.getString("action"));
            return null;
        }));
    }

    interface RoomAction {
        String apply(JSONObject room) throws Exception;
    }

    /** A call packet on a room the user belongs to; a packet on any other room gets no answer. */
    private static String call(String user, String body, RoomAction action) {
        try {
            JSONObject room = room(new JSONObject(body).optLong("roomId"));
            if (room == null || !user.equals(room.getString("rid"))) {
                return null;
            }
            synchronized (room) {
                return action.apply(room);
            }
        } catch (Exception e) {
            ApiServer.log("video packet refused: " + e);
            return null;
        }
    }

    /** The stored call room, or null. */
    public static JSONObject room(long roomId) {
        return Store.table("videoroom").get(String.valueOf(roomId));
    }

    private static boolean push(String userId, short type, JSONObject body) throws Exception {
        ImServer im = ImServer.current;
        return im != null && im.push(userId, type, body.toString());
    }

    /** A notice of one of the app's push modules, its context as a JSON string in it. */
    private static boolean notice(String userId, String module, JSONObject context) throws Exception {
        return push(userId, NOTICE, new JSONObject().put("module", module).put("date", String.valueOf(System.currentTimeMillis()))
                .put("context", context.toString()));
    }

    /** A doctor answered the user's consult: a free (general) one's reply is pushed as such, an expert's as his. */
    static void consultReplied(JSONObject consult, String text) throws Exception {
        if (consult.optInt("consultObject") == 0) {
            notice(consult.getString("userId"), "push_hehealth_consult", new JSONObject().put("message", text)
                    .put("type", 0).put("consultId", consult.getString("consultId")));
            return;
        }
        notice(consult.getString("userId"), "push_expert_before_consult", new JSONObject().put("message", text)
                .put("expertId", consult.optString("doctorId")).put("consultId", consult.getString("consultId")));
    }

    /** A doctor wrote in the follow-up chat with the user's patient. */
    static void followUpWritten(String userId, String doctorId, String patientId, String text) throws Exception {
        notice(userId, "push_consult", new JSONObject().put("message", text).put("patientId", patientId)
                .put("operateUserId", doctorId));
    }

    /** A booking order (orderType 1, shown under type 4, booking) changed its status. */
    static void orderChanged(JSONObject order, String text) throws Exception {
        notice(order.getString("userId"), "push_order_notify", new JSONObject().put("message", text)
                .put("orderNo", order.getString("orderNo")).put("orderType", 1).put("type", 4));
    }

    /**
     * A doctor ended the user's online clinic visit: the diagnosis card as a chat message of the visit
     * (an open chat fetches it), then the visit's finished notice (诊疗完成提醒, messageType 1; an open
     * visit reads its state again).
     */
    static void visitEnded(JSONObject visit, String diagnosis) throws Exception {
        notice(visit.getString("userId"), "cloud_diagnosis_imagetext_msg", new JSONObject().put("message", diagnosis)
                .put("consultId", visit.getString("consultId")).put("receiveUserId", visit.getString("userId")));
        notice(visit.getString("userId"), "cloud_diagnosis_msg", new JSONObject().put("message", "医生已结束本次诊疗并开具处方")
                .put("orderId", visit.getString("consultId")).put("messageType", 1));
    }

    /** The platform sends the user a message; it is stored and pushed. Returns the message id. */
    public static String sendPlatformMessage(String userId, String title, String content) throws Exception {
        String id = Store.nextId();
        String now = ConsultHandlers.now();
        Store.table("weiyimessage").put(id, new JSONObject().put("id", Long.parseLong(id)).put("title", title)
                .put("content", content).put("contentType", 2).put("images", "")
                .put("externalUrl", ApiServer.baseUrl() + "/h5/message/" + id).put("gmtModified", now).put("userId", userId));
        notice(userId, "push_weiyi_message_ptp_user", new JSONObject().put("id", id).put("message", content));
        return id;
    }

    /** A doctor invites the user to a video call: the room is stored and the invite pushed. */
    public static long inviteVideo(String userId, String doctorId, String doctorName) throws Exception {
        long roomId = Long.parseLong(Store.nextId());
        JSONObject members = new JSONObject();
        JSONObject room = new JSONObject().put("roomId", String.valueOf(roomId)).put("sid", doctorId).put("rid", userId)
                .put("provider", "tb").put("password", String.valueOf(100000 + roomId % 900000))
                .put("status", "invited").put("members", members);
        ConfSoapServer site = conference;
        if (site != null) {
            String meetingId = site.addMeeting(doctorName + "视频问诊", room.getString("password"), "h" + roomId, doctorId).id;
            room.put("meetingId", meetingId).put("site", site.site());
        } else {
            room.put("meetingId", String.valueOf(roomId)).put("site", "127.0.0.1");
        }
        Store.table("videoroom").put(String.valueOf(roomId), room);
        JSONArray infos = new JSONArray()
                .put(new JSONObject().put("uid", doctorId).put("name", doctorName).put("photo", "").put("role", "master"))
                .put(new JSONObject().put("uid", userId).put("name", "").put("photo", "").put("role", "member"));
        push(userId, VEDIO_INVITE, new JSONObject().put("sid", doctorId).put("rid", userId).put("roomId", roomId)
                .put("ts", System.currentTimeMillis()).put("provider", "tb").put("creatModel", "s")
                .put("roomType", "single").put("bizType", "consult").put("bizId", "").put("msg", doctorName + "邀请您加入视频")
                .put("memberInfos", infos));
        return roomId;
    }
}
