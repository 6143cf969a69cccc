/*
 * Consult paths of the API stand-in (replaces the consult backend): free and expert image-and-text
 * consults and their chat (Store.table("consults"), each with its "replies"; status as ConsultState:
 * 0 waiting for payment (the cashier takes 1 as paid), 1 waiting for the doctor, 2 replied, 4 over,
 * 6 rated, 8 closed unanswered, which the patient may move to a
 * free general consult: refundType 1 then marks it moved), follow-up chats with my doctors
 * (Store.table("backconsults"); the doctors are those DoctorHandlers' apply.json made the patient's, in
 * Store.table("doctorFavorites")), the consult home's adverts ("consultAds" of the catalogue) and
 * recommended doctors, the video order detail (orders as DoctorHandlers keeps them in
 * Store.table("videoConsults")), the ratings of those, of phone orders and of online visits (Store.table("consultComments"),
 * by consult id, each with the rated doctor's doctorId) and the offline
 * hospital records a patient lets a doctor see (the clause in Store.table("ehrClauses"), the records
 * the hospitals report in Store.table("ehrRecords") by ehrItemId, the grants in Store.table("ehrAuths")).
 */
package stand.api;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ConsultHandlers {
    static void register() {
        ApiServer.post("/consult/beforeconsult/submit.json", true, c -> {
            JSONObject patient = Store.table("patients").get(c.body.optString("patientId"));
            if (patient == null || !c.userId.equals(patient.optString("userId"))) {
                throw c.fail(1, "请选择就诊人");
            }
            String id = Store.nextId();
            JSONObject doctor = doctor(c.body.optString("expertId"));
            // a free consult costs nothing; an expert's costs what the doctor asks
            int fee = c.body.optInt("consultObject") == 0 || doctor == null ? 0 : imageFee(doctor);
            JSONObject consult = new JSONObject().put("consultId", id).put("consultOrderId", "ZX" + id)
                    .put("userId", c.userId).put("patientId", patient.get("id"))
                    .put("patientName", patient.optString("name")).put("patientSex", patient.optInt("sex"))
                    .put("content", c.body.optString("content")).put("images", c.body.optString("images"))
                    .put("consultObject", c.body.optInt("consultObject")).put("diseaseName", c.body.optString("disease"))
                    .put("patientAreaName", c.body.optString("areaName")).put("consultFee", fee)
                    .put("isPay", fee > 0 ? 0 : 1).put("status", fee > 0 ? 0 : 1).put("surplusAskNum", 3).put("isLimitAskNum", 1)
                    .put("doctorId", doctor == null ? "" : doctor.getString("doctorId"))
                    .put("doctorName", doctor == null ? "" : doctor.getString("doctorName"))
                    .put("doctorPhoto", doctor == null ? "" : doctor.optString("image"))
                    .put("departmentName", doctor == null ? "" : doctor.optString("deptName"))
                    .put("consultDateTime", now()).put("replies", new JSONArray());
            addReply(consult, 0, c.body.optString("content"), c.body.optString("images"), "");
            Store.table("consults").put(id, consult);
            return new JSONObject().put("consultId", id).put("consultOrderId", "ZX" + id)
                    .put("payFlag", fee > 0 ? 1 : 0).put("payOrderNo", fee > 0 ? "ZX" + id : "").put("payInfo", fee);
        });
        ApiServer.post("/consult/beforeconsult/checkconsultlimit.json", true, c -> {
            // flag 0: the user may consult the expert; 1: a consult with the expert is still open
            JSONObject doctor = doctor(c.body.optString("expertId"));
            boolean open = doctor != null && Store.table("consults").values().stream().anyMatch(o -> c.userId.equals(o.optString("userId"))
                    && doctor.optString("doctorId").equals(o.optString("doctorId")) && o.optInt("status") == 1);
            return new JSONObject().put("flag", open ? 1 : 0);
        });
        ApiServer.post("/consult/beforeconsult/detailbyconsultid.json", true, c -> {
            JSONObject o = new JSONObject(own(c, "consults").toString());
            o.remove("replies");
            return o;
        });
        ApiServer.post("/consult/beforeconsult/detaillist.json", false, c -> {
            JSONObject consult = Store.table("consults").get(c.body.optString("consultId"));
            if (consult == null) {
                throw c.fail(1, "咨询不存在");
            }
            // the messages from the id the app asks for on (it already holds the older ones)
            JSONArray all = consult.getJSONArray("replies");
            JSONArray shown = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getLong("consultReplayId") >= c.body.optLong("consultReplayId", 0)) {
                    shown.put(all.get(i));
                }
            }
            return ApiServer.page(shown, c.body).put("doctorPhoto", consult.optString("doctorPhoto"))
                    .put("doctorName", consult.optString("doctorName")).put("doctorId", consult.optString("doctorId"));
        });
        ApiServer.post("/consult/beforeconsult/reply.json", true, c -> {
            JSONObject consult = own(c, "consults");
            int st = consult.optInt("status");
            if (st == 6 || st == 8 || consult.optInt("surplusAskNum") <= 0) {
                throw c.fail(1, "咨询已结束");
            }
            consult.put("surplusAskNum", consult.optInt("surplusAskNum") - 1).put("status", st == 0 ? 0 : 1);
            JSONObject r = addReply(consult, 0, c.body.optString("content"), c.body.optString("images"),
                    c.body.optString("voiceFile"));
            return new JSONObject().put("consultReplyId", r.get("consultReplayId")).put("replyDateTime", r.get("consultDateTime"))
                    .put("images", r.get("images")).put("voiceFile", r.get("voiceFile")).put("content", r.get("content"));
        });
        ApiServer.post("/consult/beforeconsult/transfergeneralconsult.json", true, c -> {
            JSONObject consult = own(c, "consults");
            if (consult.optInt("status") != 8 || consult.optInt("refundType") != 0 || consult.optInt("consultObject") == 0) {
                throw c.fail(1, "该咨询不能转为全科咨询");
            }
            String id = Store.nextId();
            JSONObject general = new JSONObject(consult.toString()).put("consultId", id).put("consultOrderId", "ZX" + id)
                    .put("consultObject", 0).put("consultFee", 0).put("isPay", 1).put("status", 1).put("surplusAskNum", 3)
                    .put("doctorId", "").put("doctorName", "").put("doctorPhoto", "").put("departmentName", "")
                    .put("consultDateTime", now()).put("replies", new JSONArray());
            addReply(general, 0, consult.optString("content"), consult.optString("images"), "");
            Store.table("consults").put(id, general);
            consult.put("refundType", 1);
            return new JSONObject().put("consultId", id);
        });
        ApiServer.post("/consult/beforeconsult/list.json", false, c -> {
            // the user's own consults need login; a doctor's page asks, without it, for that doctor's
            // consults (expertUuids) in the statuses and consult objects it names
            JSONArray experts = c.body.optJSONArray("expertUuids");
            if (experts == null && c.userId == null) {
                throw new ApiServer.ApiException(-2, 0, "登录已过期，请重新登录");
            }
            JSONArray mine = new JSONArray();
            for (JSONObject o : Store.table("consults").values()) {
                if (experts == null ? c.userId.equals(o.optString("userId")) && !o.optBoolean("patientDeleted") : DoctorHandlers.contains(experts, o.optString("doctorId"))
                        && DoctorHandlers.contains(c.body.getJSONArray("status"), o.optString("status"))
                        && DoctorHandlers.contains(c.body.getJSONArray("consultObjects"), o.optString("consultObject"))) {
                    JSONObject item = new JSONObject(o.toString());
                    item.remove("replies");
                    mine.put(item);
                }
            }
            return ApiServer.page(mine, c.body);
        });
        ApiServer.post("/consult/beforeconsult/setisread.json", true, c -> {
            own(c, "consults").put("patientRead", 1);
            return null;
        });
        ApiServer.post("/favorite/doctorfavorite/mydoctors.json", true, c -> {
            // the doctors whose patient the user's patient has applied to become (doctorUserId: the doctor's id)
            JSONArray mine = new JSONArray();
            for (JSONObject f : Store.table("doctorFavorites").values()) {
                JSONObject d = doctor(f.optString("doctorId"));
                if (c.userId.equals(f.optString("userId")) && f.optInt("applyStatus") > 0 && d != null
                        && f.optString("patientId").equals(c.body.optString("patientId"))) {
                    mine.put(new JSONObject().put("patientId", Long.parseLong(f.getString("patientId")))
                            .put("doctorUserId", Long.parseLong(d.getString("doctorId"))).put("doctorId", d.getString("doctorId"))
                            .put("doctorName", d.optString("doctorName")).put("doctorHeadPhoto", d.optString("image"))
                            .put("doctorTechicalTitle", d.optString("title")).put("hospitalName", d.optString("hospitalName"))
                            .put("departmentName", d.optString("deptName")));
                }
            }
            return ApiServer.page(mine, c.body);
        });
        ApiServer.post("/consult/backconsult/detaillist.json", true, c -> {
            JSONObject patient = Store.table("patients").get(c.body.optString("patientId"));
            JSONObject d = doctor(c.body.optString("doctorUserId"));
            if (patient == null || d == null || !c.userId.equals(patient.optString("userId"))) {
                throw c.fail(1, "咨询不存在");
            }
            JSONArray all = chat(c.userId, d.getString("doctorId"), patient.getString("id")).getJSONArray("replies");
            long from = c.body.optLong("greaterThanEqualId", 0);
            JSONArray shown = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getLong("consultReplyId") >= from) {
                    shown.put(all.get(i));
                }
            }
            return ApiServer.page(shown, c.body).put("patientId", patient.getString("id")).put("patientName", patient.optString("name"))
                    .put("patientSex", patient.optInt("sex", 1)).put("patientUserId", c.userId)
                    .put("doctorUserId", d.getString("doctorId")).put("doctorId", d.getString("doctorId"))
                    .put("doctorName", d.optString("doctorName")).put("doctorPhoto", d.optString("image"));
        });
        ApiServer.post("/consult/backconsult/reply.json", true, c -> {
            JSONObject patient = Store.table("patients").get(c.body.optString("patientId"));
            JSONObject d = doctor(c.body.optString("doctorUserId"));
            if (patient == null || d == null || !c.userId.equals(patient.optString("userId"))) {
                throw c.fail(1, "咨询不存在");
            }
            JSONObject r = new JSONObject().put("consultReplyId", Long.parseLong(Store.nextId())).put("userType", 0)
                    .put("contentType", c.body.optInt("contentType")).put("content", c.body.optString("content"))
                    .put("images", c.body.optString("images")).put("voiceFile", c.body.optString("voiceFile"))
                    .put("replyDateTime", now());
            chat(c.userId, d.getString("doctorId"), patient.getString("id")).getJSONArray("replies").put(r);
            return new JSONObject(r.toString()).put("doctorUserId", d.getString("doctorId")).put("patientId", patient.getString("id"))
                    .put("patientName", patient.optString("name")).put("sex", patient.optInt("sex", 1));
        });
        ApiServer.post("/consult/videoconsult/detailbyconsultid.json", true, c -> {
            JSONObject o = own(c, "videoConsults");
            JSONObject d = doctor(o.optString("doctorId"));
            JSONObject p = Store.table("patients").get(o.optString("patientId"));
            return new JSONObject(o.toString()).put("orderNo", o.optString("outTradeNo")).put("orderStatus", videoStatus(o))
                    .put("doctorUserId", Long.parseLong(d.getString("doctorId"))).put("doctorHeadPhoto", d.optString("image"))
                    .put("departmentName", d.optString("deptName")).put("hospitalName", d.optString("hospitalName"))
                    .put("techicalTitle", d.optString("title")).put("patientSex", p == null ? 1 : p.optInt("sex", 1))
                    .put("patientUserId", Long.parseLong(c.userId)).put("consultTotalTime", videoMinutes(o.optString("doctorId")))
                    .put("orderTime", o.optString("scheduleDate") + " " + o.optString("startTime"))
                    // isPay tells a charged consult (1) from a free clinic (0); payName the channel it was paid with ("" until then)
                    .put("isPay", o.optInt("fee") > 0 ? 1 : 0).put("payName", o.optString("payName"))
                    .put("patientAge", p == null ? 0 : age(p.optString("birthday")));
        });
        ApiServer.post("/consult/videoconsult/getwaitcount.json", true, c -> {
            // the paid orders of the same slot still waiting ahead of this one
            JSONObject mine = own(c, "videoConsults");
            int ahead = 0;
            for (JSONObject o : Store.table("videoConsults").values()) {
                if (o.optLong("scheduleId") == mine.optLong("scheduleId") && videoStatus(o) == 0
                        && o.optLong("consultId") < mine.optLong("consultId")) {
                    ahead++;
                }
            }
            return new JSONObject().put("count", ahead);
        });
        ApiServer.post("/consult/videoconsult/setread.json", true, c -> {
            own(c, "videoConsults").put("patientRead", 1);
            return null;
        });
        ApiServer.post("/consult/videoconsult/close.json", true, c -> {
            JSONObject o = own(c, "videoConsults");
            if (videoStatus(o) != 0 && videoStatus(o) != 1) {
                throw c.fail(1, "该咨询已结束");
            }
            o.put("orderStatus", 4).put("withdrawType", 1);
            return null;
        });
        ApiServer.post("/comment/consultcomment/submit.json", true, c -> {
            String id = c.body.optString("consultId");
            JSONObject consult = Store.table("consults").get(id);
            JSONObject video = Store.table("videoConsults").get(id);
            // Store ids come from one sequence, so at most one of the kinds holds the id
            JSONObject phone = Store.table("phoneConsults").get(id), visit = Store.table("treatments").get(id);
            JSONObject rated = consult != null ? consult : video != null ? video : phone != null ? phone : visit;
            if (rated == null || !c.userId.equals(rated.optString("userId"))) {
                throw c.fail(1, "咨询不存在");
            }
            if (Store.table("consultComments").containsKey(id)) {
                throw c.fail(1, "已评价");
            }
            Store.table("consultComments").put(id, new JSONObject(c.body.toString()).put("userId", c.userId).put("date", now())
                    .put("doctorId", rated.optString("doctorId")));
            // a consult or a video order closes on its rating; a phone order or a visit keeps its status, its stored comment rates it
            (rated == phone || rated == visit ? rated : rated.put("status", 6)).put("isComment", 1);
            return null;
        });
        ApiServer.post("/comment/consultcomment/detailbyorderid.json", true, c -> {
            JSONObject comment = Store.table("consultComments").get(c.body.optString("orderId", c.body.optString("consultId")));
            // the scores and time under the names the detail reads (CommentInfo)
            return comment == null ? new JSONObject().put("isComment", 0) : new JSONObject(comment.toString()).put("isComment", 1)
                    .put("doctorAttitude", comment.optInt("attitude")).put("treatmentEffect", comment.optInt("effect"))
                    .put("commentTime", comment.optString("date"));
        });
        ApiServer.post("/ad/consultad/doctorbrand.json", false, c -> {
            JSONArray ads = new JSONArray();
            JSONArray all = Store.catalogue.getJSONArray("consultAds");
            for (int i = 0; i < all.length(); i++) {
                JSONObject a = all.getJSONObject(i);
                ads.put(new JSONObject().put("picUrl", ApiServer.baseUrl() + a.getString("picUrl"))
                        .put("linkedUrl", ApiServer.baseUrl() + a.getString("linkedUrl")));
            }
            return new JSONObject().put("items", ads);
        });
        ApiServer.post("/consult/beforeconsult/recommenddoctors.json", false, c -> {
            // the catalogue's doctors who take image consults, most consulted first
            JSONArray all = Store.catalogue.getJSONArray("doctors");
            java.util.List<JSONObject> doctors = new java.util.ArrayList<>();
            for (int i = 0; i < all.length(); i++) {
                doctors.add(all.getJSONObject(i));
            }
            doctors.sort(java.util.Comparator.comparingInt(d -> -consultsOf(d.optString("doctorId"))));
            JSONArray out = new JSONArray();
            for (JSONObject d : doctors) {
                out.put(new JSONObject().put("expertId", d.getString("doctorId")).put("expertName", d.getString("doctorName"))
                        .put("hospDeptId", d.getString("deptId")).put("hospDeptName", d.getString("deptName"))
                        .put("hospitailId", d.getString("hospitalId")).put("hospitalName", d.getString("hospitalName"))
                        .put("doctorPhoto", d.optString("image")).put("doctorTechnicalTitle", d.optString("title"))
                        .put("doctorAcademicTitle", ""));
            }
            JSONObject page = ApiServer.page(out, c.body);
            return page.put("doctors", page.remove("items"));
        });
        ApiServer.post("/patientmedical/ehroffline/isacceptclause.json", true, c ->
                new JSONObject().put("status", Store.table("ehrClauses").containsKey(c.userId) ? 0 : 1));
        ApiServer.post("/patientmedical/ehroffline/acceptclause.json", true, c -> {
            Store.table("ehrClauses").put(c.userId, new JSONObject().put("date", now()));
            return null;
        });
        ApiServer.post("/patientmedical/ehroffline/list.json", true, c -> {
            JSONObject patient = Store.table("patients").get(c.body.optString("patientId"));
            if (patient == null || !c.userId.equals(patient.optString("userId"))) {
                throw c.fail(1, "就诊人不存在");
            } else if (!Store.table("ehrClauses").containsKey(c.userId)) {
                throw c.fail(1, "请先同意病历使用条款");
            }
            JSONArray ids = new JSONArray();
            for (JSONObject r : Store.table("ehrRecords").values()) {
                if (patient.getString("id").equals(r.optString("patientId"))) {
                    ids.put(r.getLong("ehrItemId"));
                }
            }
            return ApiServer.page(byHospital(ids), c.body);
        });
        ApiServer.post("/patientmedical/ehroffline/authority.json", true, c -> {
            JSONArray ids = c.body.optJSONArray("ehrItemIds");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject r = Store.table("ehrRecords").get(ids.optString(i));
                JSONObject p = r == null ? null : Store.table("patients").get(r.optString("patientId"));
                if (p == null || !c.userId.equals(p.optString("userId"))) {
                    throw c.fail(1, "病历不存在");
                }
            }
            if (ids == null || ids.length() == 0) {
                throw c.fail(1, "请选择病历");
            }
            String authId = Store.nextId();
            Store.table("ehrAuths").put(authId, new JSONObject().put("authId", Long.parseLong(authId)).put("userId", c.userId)
                    .put("doctorUserId", c.body.optLong("doctorUserId")).put("consultId", c.body.optLong("consultId"))
                    .put("ehrItemIds", ids).put("date", now()));
            return new JSONObject().put("authId", Long.parseLong(authId));
        });
        ApiServer.post("/patientmedical/ehroffline/authorizedlist.json", true, c -> {
            JSONObject auth = Store.table("ehrAuths").get(c.body.optString("authId"));
            if (auth == null || !c.userId.equals(auth.optString("userId")) || auth.optLong("consultId") != c.body.optLong("consultId")) {
                throw c.fail(1, "授权不存在");
            }
            return new JSONObject().put("items", byHospital(auth.getJSONArray("ehrItemIds")));
        });
    }

    private static int consultsOf(String doctorId) {
        int n = 0;
        for (JSONObject o : Store.table("consults").values()) {
            n += doctorId.equals(o.optString("doctorId")) ? 1 : 0;
        }
        return n;
    }

    /** The hospital records of the given ids (Store.table("ehrRecords"), as the hospitals report them), one group per hospital. */
    private static JSONArray byHospital(JSONArray ids) throws Exception {
        java.util.Map<String, JSONObject> groups = new java.util.LinkedHashMap<>();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject r = Store.table("ehrRecords").get(ids.optString(i));
            if (r != null) {
                if (!groups.containsKey(r.optString("hospitalName"))) {
                    groups.put(r.optString("hospitalName"), new JSONObject().put("hospitalName", r.optString("hospitalName"))
                            .put("ehrItems", new JSONArray()));
                }
                groups.get(r.optString("hospitalName")).getJSONArray("ehrItems").put(r);
            }
        }
        JSONArray out = new JSONArray();
        groups.values().forEach(out::put);
        return out;
    }

    /** The follow-up chat of a user's patient with a doctor (by the doctor's user id), created on first use. */
    private static JSONObject chat(String userId, String doctorUserId, String patientId) throws Exception {
        return Store.table("backconsults").computeIfAbsent(userId + "/" + doctorUserId + "/" + patientId, k -> {
            try {
                return new JSONObject().put("replies", new JSONArray());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** A doctor's follow-up message to a patient, as the doctor's app would post it. */
    public static void doctorWrites(String userId, String doctorId, String patientId, String text) throws Exception {
        chat(userId, doctorId, patientId).getJSONArray("replies").put(new JSONObject().put("consultReplyId",
                Long.parseLong(Store.nextId())).put("userType", 1).put("content", text).put("replyDateTime", now()));
        MessageHandlers.followUpWritten(userId, doctorId, patientId, text);
    }

    /**
     * The detail's order status of a video order: 0 waiting for the call (paid), 1 in the call, 2 done,
     * 3 rated, 4 cancelled or closed; an order the doctor's side has moved on carries its own "orderStatus",
     * which a rating then supersedes.
     */
    static int videoStatus(JSONObject o) {
        if (Store.table("consultComments").containsKey(o.optString("consultId"))) {
            return 3;
        }
        if (o.has("orderStatus")) {
            return o.optInt("orderStatus");
        }
        if (o.optInt("status") == 9) {
            return 4;
        }
        return o.optInt("isPay") == 1 ? 0 : -1;
    }

    /** The longest call of a doctor's video consults, as the doctor's video slots ("videoSchedules") give it. */
    private static int videoMinutes(String doctorId) throws Exception {
        JSONObject slot = BookingHandlers.find("videoSchedules", "doctorId", doctorId);
        return slot == null ? 0 : slot.optInt("consultTotalTime");
    }

    /** A doctor's answer to a consult, as the doctor's app would post it. */
    public static void doctorReplies(String consultId, String text) throws Exception {
        JSONObject consult = Store.table("consults").get(consultId);
        addReply(consult, 1, text, "", "");
        consult.put("status", 2);
        MessageHandlers.consultReplied(consult, text);
    }

    /** The expert let the consult lapse unanswered: it closes (the back office refunds it). */
    public static void expertLapses(String consultId) throws Exception {
        Store.table("consults").get(consultId).put("status", 8);
    }

    private static JSONObject addReply(JSONObject consult, int userType, String text, String images, String voice)
            throws Exception {
        JSONArray replies = consult.getJSONArray("replies");
        JSONObject r = new JSONObject().put("consultReplayId", Long.parseLong(Store.nextId())).put("userType", userType)
                .put("content", text).put("images", images).put("voiceFile", voice).put("consultDateTime", now())
                .put("firstConsult", replies.length() == 0 ? 1 : 0).put("doctorId", consult.optString("doctorId"))
                .put("patientId", consult.optString("patientId")).put("patientName", consult.optString("patientName"))
                .put("patientSex", consult.optInt("patientSex")).put("areaName", consult.optString("patientAreaName"));
        replies.put(r);
        return r;
    }

    private static JSONObject own(ApiServer.Call c, String table) throws ApiServer.ApiException {
        JSONObject o = Store.table(table).get(c.body.optString("consultId"));
        if (o == null || !c.userId.equals(o.optString("userId"))) {
            throw c.fail(1, "咨询不存在");
        }
        return o;
    }

    static JSONObject doctor(String id) {
        JSONArray all = Store.catalogue.optJSONArray("doctors");
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject d = all.optJSONObject(i);
            if (d.optString("doctorId").equals(id) || d.optString("expertId").equals(id)) {
                return d;
            }
        }
        return null;
    }

    /** A doctor's image consult price, as the doctor page shows it and the submit charges it: 20 yuan unless the catalogue says. */
    static int imageFee(JSONObject doctor) {
        return doctor.optInt("imageConsultFee", 2000);
    }

    /** Full years since a birthday of the patient form (yyyyMMdd or yyyy-MM-dd); 0 when none. */
    static int age(String birthday) {
        String d = birthday.replace("-", "");
        return d.length() != 8 ? 0 : java.time.Period.between(java.time.LocalDate.parse(d,
                java.time.format.DateTimeFormatter.BASIC_ISO_DATE), java.time.LocalDate.now()).getYears();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
