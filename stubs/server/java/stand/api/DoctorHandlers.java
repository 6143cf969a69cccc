/*
 * Doctor-page paths of the API stand-in: a catalogue doctor's page, articles, notices and share
 * info; follow/unfollow and "become the doctor's patient" (Store.table("doctorFavorites"), one
 * record per user and doctor); the followed doctors' trends; the doctor's comments (the consult
 * ratings ConsultHandlers keeps, each by the doctorId stored with it); the consult types a doctor offers; video consult slots
 * ("videoSchedules" of the catalogue; "isOpen" 0: not open yet, a user may ask to be reminded,
 * Store.table("videoReminds")) and orders (Store.table("videoConsults"), status 9 = cancelled);
 * phone consult slots ("phoneSchedules") and orders (Store.table("phoneConsults"): buy, detail,
 * complete, cancel, complain, delete, which marks an image consult, a visit or one of these "patientDeleted", out of My consults only; the doctor's consult counts;
 * access, the patient's request to be put through on an order whose call the doctor's side has started, held on the order);
 * H5 page URLs, and the expert teams' page (GET /h5/expert-team-list.html, the catalogue's "doctorTeams").
 */
package stand.api;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoctorHandlers {
    static void register() {
        ApiServer.post("/doctor/doctordetail/expertinfobyid.json", false, c -> {
            JSONObject d = doctor(c, c.body.optString("doctorId"));
            JSONArray depts = new JSONArray().put(new JSONObject().put("deptId", d.getString("deptId"))
                    .put("deptName", d.getString("deptName")).put("state", 100).put("contract", 1));
            JSONObject fav = c.userId == null ? null : Store.table("doctorFavorites").get(c.userId + "/" + d.getString("doctorId"));
            JSONObject n = consultCount(d.getString("doctorId"));
            return new JSONObject().put("doctorId", d.getString("doctorId")).put("doctorName", d.getString("doctorName"))
                    .put("doctorTechnicalTitle", d.optString("title")).put("doctorAcademicTitle", "")
                    .put("doctorPhoto", d.optString("image")).put("feature", d.optString("goodAt"))
                    .put("introduction", d.optString("goodAt"))
                    .put("orderCount", Store.table("orders").values().stream().filter(o -> d.optString("expertId")
                            .equals(o.optString("expertId")) && !"0".equals(o.optString("orderStatus"))).count())
                    .put("consultCount", n.getInt("totalCount") + n.getInt("diagnosisCount")).put("commentScore", "5.0").put("openOrder", "1|").put("openConsult", "1|")
                    .put("openRecipe", "0").put("followDoctor", fav == null ? 0 : 1).put("appUserFlag", 1)
                    .put("doctorUserId", doctorUserId(d)).put("remark", "")
                    .put("hospitalList", new JSONArray().put(new JSONObject().put("hospitalId", d.getString("hospitalId"))
                            .put("hospitalName", d.getString("hospitalName")).put("deptList", depts)));
        });
        ApiServer.post("/doctor/doctordetail/expertshare.json", false, c -> {
            JSONObject d = doctor(c, c.body.optString("doctorId"));
            return new JSONObject().put("title", d.getString("doctorName") + " " + d.optString("title"))
                    .put("url", ApiServer.baseUrl() + "/h5/doctor/" + d.getString("doctorId"))
                    .put("photo", d.optString("image")).put("practicePointsList", new JSONArray()
                            .put(new JSONObject().put("practicePoints", d.getString("hospitalName"))));
        });
        ApiServer.post("/doctorarticle/list.json", false, c -> {
            JSONArray ids = c.body.optJSONArray("doctorIds");
            return ApiServer.page(publishes(ids == null ? new JSONArray() : ids, 2), c.body);
        });
        ApiServer.post("/doctorpublish/noticelist.json", false, c ->
                ApiServer.page(publishes(new JSONArray().put(c.body.optString("doctorId")), 1), c.body));
        ApiServer.post("/doctorpublish/dynamiclistforfavdoctor.json", true, c -> {
            JSONArray followed = new JSONArray();
            for (JSONObject f : Store.table("doctorFavorites").values()) {
                if (c.userId.equals(f.getString("userId"))) {
                    followed.put(f.getString("doctorId"));
                }
            }
            return ApiServer.page(publishes(followed, 0), c.body);
        });
        ApiServer.post("/favorite/doctorfavorite/add.json", true, c -> {
            JSONArray ids = c.body.getJSONArray("doctorIds");
            for (int i = 0; i < ids.length(); i++) {
                favorite(c, doctor(c, ids.getString(i)));
            }
            return null;
        });
        ApiServer.post("/favorite/doctorfavorite/cancel.json", true, c -> {
            Store.table("doctorFavorites").remove(c.userId + "/" + doctor(c, c.body.optString("doctorId")).getString("doctorId"));
            return null;
        });
        ApiServer.post("/favorite/doctorfavorite/apply.json", true, c -> {
            JSONObject patient = Store.table("patients").get(c.body.optString("patientId"));
            if (patient == null || !c.userId.equals(patient.optString("userId"))) {
                throw c.fail(1, "就诊人不存在");
            }
            JSONObject f = favorite(c, doctor(c, c.body.optString("doctorId"))).put("applyStatus", 1);
            for (String k : new String[] {"patientId", "diseaseId", "diseaseName", "description", "images"}) {
                f.put(k, c.body.opt(k));
            }
            return null;
        });
        ApiServer.post("/patient/lastdefaultpatient.json", true, c -> {
            for (JSONObject f : Store.table("doctorFavorites").values()) {
                JSONObject p = Store.table("patients").get(f.optString("patientId"));
                if (c.userId.equals(f.getString("userId")) && p != null
                        && doctorUserId(doctor(c, f.getString("doctorId"))).equals(c.body.optString("doctorUserId"))) {
                    return new JSONObject().put("patientId", p.getString("id")).put("patientName", p.optString("name"));
                }
            }
            return null;
        });
        ApiServer.post("/doctor/doctordisease/list.json", false, c -> {
            String deptId = doctor(c, c.body.optString("doctorId")).getString("deptId");
            JSONArray items = new JSONArray();
            JSONArray all = Store.catalogue.getJSONArray("diseases");
            for (int i = 0; i < all.length(); i++) {
                if (deptId.equals(all.getJSONObject(i).optString("deptId"))) {
                    items.put(all.getJSONObject(i));
                }
            }
            return new JSONObject().put("items", items);
        });
        ApiServer.post("/comment/expertcomment/list.json", false, c -> {
            String expertId = c.body.optString("expertId");
            JSONArray items = new JSONArray();
            for (java.util.Map.Entry<String, JSONObject> e : Store.table("consultComments").entrySet()) {
                JSONObject u = Store.users.get(e.getValue().optString("userId"));
                JSONObject by = find(e.getValue().optString("doctorId"));
                // a doctor's comments, or with no doctor those of the hospital's doctors
                if (by != null && (expertId.isEmpty() ? by.optString("hospitalId").equals(c.body.optString("hospitalId")) : find(expertId) == by)) {
                    items.put(new JSONObject().put("content", e.getValue().optString("content"))
                            .put("diseaseName", e.getValue().optString("diseaseName"))
                            .put("doctorAttitude", e.getValue().optString("attitude"))
                            .put("treatmentEffect", e.getValue().optString("effect"))
                            .put("nickName", u == null ? "" : u.optString("userName")).put("date", e.getValue().optString("date"))
                            .put("afterDay", e.getValue().optString("date")));
                }
            }
            return ApiServer.page(items, c.body);
        });
        ApiServer.post("/consult/videoconsult/lastschedulelist.json", false, c -> {
            JSONObject d = doctor(c, c.body.optString("doctorId"));
            JSONArray items = new JSONArray();
            JSONArray all = Store.catalogue.getJSONArray("videoSchedules");
            for (int i = 0; i < all.length() && items.length() < Math.max(1, c.body.optInt("rows", 1)); i++) {
                JSONObject s = all.getJSONObject(i);
                if (d.getString("doctorId").equals(s.getString("doctorId"))) {
                    items.put(new JSONObject(s.toString()).put("remainNumber", s.getInt("number") - videoOrders(s.getLong("scheduleId"), null).length())
                            .put("isOpen", s.optInt("isOpen", 1)).put("isPay", 1).put("originalfee", s.getInt("fee"))
                            .put("isRemind", c.userId != null && Store.table("videoReminds").containsKey(c.userId + "/" + s.getLong("scheduleId")) ? 1 : 0));
                }
            }
            return new JSONObject().put("doctorId", d.getString("doctorId")).put("doctorName", d.getString("doctorName"))
                    .put("doctorHeadPhoto", d.optString("image")).put("departmentName", d.getString("deptName"))
                    .put("techicalTitle", d.optString("title")).put("hospitalName", d.getString("hospitalName"))
                    .put("isOnline", 1).put("items", items);
        });
        ApiServer.post("/consult/videoconsult/schedulelist.json", false, c -> {
            // the doctor's video slots, one entry per day
            String doctorId = doctor(c, c.body.optString("doctorId")).getString("doctorId");
            java.util.Map<String, JSONObject> days = new java.util.TreeMap<>();
            JSONArray all = Store.catalogue.getJSONArray("videoSchedules");
            for (int i = 0; i < all.length(); i++) {
                JSONObject s = all.getJSONObject(i);
                if (doctorId.equals(s.getString("doctorId"))) {
                    String date = s.getString("scheduleDate");
                    if (!days.containsKey(date)) {
                        days.put(date, new JSONObject().put("scheduleDate", date).put("schedules", new JSONArray())
                                .put("weekDay", java.time.LocalDate.parse(date).getDayOfWeek().getValue()));
                    }
                    days.get(date).getJSONArray("schedules").put(s);
                }
            }
            return new JSONObject().put("items", new JSONArray(days.values()));
        });
        ApiServer.post("/consult/videoconsult/setdoctoronlineremind.json", true, c -> {
            JSONObject s = videoSchedule(c.body.optLong("scheduleId"));
            if (s == null || !s.getString("doctorId").equals(doctor(c, c.body.optString("doctorId")).getString("doctorId"))) {
                throw c.fail(1, "该排班不存在");
            }
            Store.table("videoReminds").put(c.userId + "/" + s.getLong("scheduleId"), new JSONObject()
                    .put("userId", c.userId).put("scheduleId", s.getLong("scheduleId")));
            return null;
        });
        ApiServer.post("/consult/videoconsult/iscanapply.json", true, c -> {
            JSONObject s = videoSchedule(c.body.optLong("scheduleId"));
            JSONArray mine = s == null ? new JSONArray() : videoOrders(s.getLong("scheduleId"), c.userId);
            if (s == null) {
                return new JSONObject().put("flag", 1).put("message", "该排班不存在");
            } else if (mine.length() > 0) {
                return new JSONObject().put("flag", 2).put("consultId", mine.getJSONObject(0).getLong("consultId"))
                        .put("message", "您已预约该时段的视频咨询，是否查看订单详情？");
            } else if (videoOrders(s.getLong("scheduleId"), null).length() >= s.getInt("number")) {
                return new JSONObject().put("flag", 3).put("message", "该时段已约满");
            }
            return new JSONObject().put("flag", 0);
        });
        ApiServer.post("/consult/videoconsult/submit.json", true, c -> {
            JSONObject s = videoSchedule(c.body.optLong("scheduleId"));
            JSONObject patient = Store.table("patients").get(c.body.optString("patientId"));
            if (s == null || !s.getString("doctorId").equals(doctor(c, c.body.optString("doctorId")).getString("doctorId"))) {
                throw c.fail(1, "该排班不存在");
            } else if (patient == null || !c.userId.equals(patient.optString("userId"))) {
                throw c.fail(1, "请选择就诊人");
            } else if (s.optInt("isOpen", 1) == 0) {
                throw c.fail(1, "该时段尚未开放");
            } else if (videoOrders(s.getLong("scheduleId"), c.userId).length() > 0) {
                throw c.fail(1, "您已预约该时段");
            } else if (videoOrders(s.getLong("scheduleId"), null).length() >= s.getInt("number")) {
                throw c.fail(1, "该时段已约满");
            }
            long id = Long.parseLong(Store.nextId());
            JSONObject d = find(s.getString("doctorId"));
            int fee = s.getInt("fee");
            JSONObject order = new JSONObject().put("consultId", id).put("orderId", id).put("outTradeNo", "SP" + id)
                    .put("userId", c.userId).put("doctorId", d.getString("doctorId")).put("doctorName", d.getString("doctorName"))
                    .put("patientId", patient.getString("id")).put("patientName", patient.optString("name"))
                    .put("scheduleId", s.getLong("scheduleId")).put("scheduleDate", s.getString("scheduleDate"))
                    .put("startTime", s.getString("startTime")).put("endTime", s.getString("endTime"))
                    .put("disease", c.body.optString("disease")).put("content", c.body.optString("content"))
                    .put("images", c.body.optString("images")).put("fee", fee).put("isPay", fee > 0 ? 0 : 1)
                    .put("status", 1);
            Store.table("videoConsults").put(String.valueOf(id), order);
            return new JSONObject().put("consultId", id).put("outTradeNo", "SP" + id)
                    .put("orderState", fee > 0 ? 1 : 0).put("finalPrice", fee);
        });
        ApiServer.post("/consult/phoneconsult/lastschedulelist.json", false, c -> {
            JSONObject d = doctor(c, c.body.optString("doctorUserId"));
            JSONArray all = phoneSchedules(d);
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getInt("remainNumber") > 0) {
                    return new JSONObject().put("doctorId", d.getString("doctorId")).put("doctorUserId", Long.parseLong(doctorUserId(d)))
                            .put("items", new JSONArray().put(all.getJSONObject(i)));
                }
            }
            // the app reads flag 1 as every slot full, 2 as no slot at all
            throw all.length() > 0 ? c.fail(1, "咨询名额已满") : c.fail(2, "暂无可预约排班");
        });
        ApiServer.post("/consult/phoneconsult/schedulelist.json", false, c -> {
            JSONArray days = new JSONArray();
            JSONArray all = phoneSchedules(doctor(c, c.body.optString("doctorUserId")));
            for (int i = 0; i < all.length(); i++) {
                JSONObject s = all.getJSONObject(i);
                if (s.getInt("remainNumber") <= 0) {
                    continue;
                }
                JSONObject day = days.length() > 0 && days.getJSONObject(days.length() - 1).getString("scheduleDate")
                        .equals(s.getString("scheduleDate")) ? days.getJSONObject(days.length() - 1) : null;
                if (day == null) {
                    day = new JSONObject().put("scheduleDate", s.getString("scheduleDate")).put("weekDay", s.getInt("weekDay"))
                            .put("schedules", new JSONArray());
                    days.put(day);
                }
                day.getJSONArray("schedules").put(s);
            }
            return new JSONObject().put("items", days);
        });
        ApiServer.post("/consult/phoneconsult/checkorder.json", true, c -> {
            phoneSlot(c, c.body.optLong("scheduleId"), c.body.optString("doctorUserId"));
            return null;
        });
        ApiServer.post("/consult/phoneconsult/submit.json", true, c -> {
            JSONObject s = phoneSlot(c, c.body.optLong("scheduleId"), c.body.optString("doctorUserId"));
            JSONObject patient = Store.table("patients").get(c.body.optString("patientId"));
            if (patient == null || !c.userId.equals(patient.optString("userId"))) {
                throw c.fail(1, "请选择就诊人");
            }
            JSONObject d = find(s.getString("doctorId"));
            long id = Long.parseLong(Store.nextId());
            int fee = s.getInt("fee");
            Store.table("phoneConsults").put(String.valueOf(id), new JSONObject().put("consultId", id).put("orderNo", "DH" + id)
                    .put("userId", c.userId).put("doctorId", d.getString("doctorId")).put("doctorName", d.getString("doctorName"))
                    .put("patientId", patient.getString("id")).put("patientName", patient.optString("name"))
                    .put("patientPhone", c.body.optString("patientPhone")).put("diseaseName", c.body.optString("diseaseName"))
                    .put("scheduleId", s.getLong("scheduleId")).put("scheduleDate", s.getString("scheduleDate"))
                    .put("scheduleTime", s.getString("scheduleTime")).put("fee", fee).put("isPay", fee > 0 ? 0 : 1).put("status", 1)
                    .put("consultDateTime", ConsultHandlers.now()));
            return new JSONObject().put("consultId", id).put("orderNo", "DH" + id).put("isPay", fee > 0 ? 1 : 0).put("fee", fee);
        });
        ApiServer.post("/consult/phoneconsult/fillinfo.json", true, c -> {
            JSONObject o = phoneOrder(c, c.body.optString("consultId"));
            for (String k : new String[] {"isDiagnose", "diseaseName", "content", "images"}) {
                o.put(k, c.body.opt(k));
            }
            return null;
        });
        ApiServer.post("/consult/phoneconsult/detailbyconsultid.json", true, c -> {
            JSONObject o = phoneOrder(c, c.body.optString("consultId"));
            JSONObject d = find(o.getString("doctorId"));
            JSONObject p = Store.table("patients").get(o.optString("patientId"));
            return new JSONObject().put("item", new JSONObject(o.toString()).put("orderStatus", phoneStatus(o))
                    .put("doctorUserId", Long.parseLong(doctorUserId(d))).put("doctorHeadPhoto", d.optString("image"))
                    .put("departmentName", d.optString("deptName")).put("hospitalName", d.optString("hospitalName"))
                    .put("techicalTitle", d.optString("title")).put("startDate", o.optString("scheduleDate"))
                    .put("startTime", o.optString("scheduleTime")).put("patientSex", p == null ? 1 : p.optInt("sex", 1))
                    .put("patientUserId", Long.parseLong(c.userId)).put("payStatus", o.optInt("isPay")));
        });
        ApiServer.post("/consult/phoneconsult/setorderread.json", true, c -> {
            phoneOrder(c, c.body.optString("consultId")).put("patientRead", 1);
            return null;
        });
        ApiServer.post("/consult/phoneconsult/cancelorder.json", true, c -> {
            // type 0 names the order by its consult id, 1 by its order number
            JSONObject o = phoneOrder(c, c.body.optString("orderId"));
            if (phoneStatus(o) > 1) {
                throw c.fail(1, "该订单已不能取消");
            }
            o.put("status", 9).put("closeReason", c.body.optString("remark", "用户取消"));
            return null;
        });
        ApiServer.post("/consult/phoneconsult/access.json", true, c -> {
            JSONObject o = phoneOrder(c, c.body.optString("consultId"));
            if (phoneStatus(o) != 4) {
                throw c.fail(1, "该电话咨询不在进行中，不能接入");
            }
            o.put("accessDateTime", ConsultHandlers.now());
            return null;
        });
        ApiServer.post("/consult/phoneconsult/complainorder.json", true, c -> {
            JSONObject o = phoneOrder(c, c.body.optString("consultId"));
            if (phoneStatus(o) != 2 || o.optInt("complainStatus") != 0) {
                throw c.fail(1, "该订单不能投诉");
            }
            o.put("complainStatus", 1).put("complainReason", c.body.optString("remark"));
            return null;
        });
        ApiServer.post("/consult/consultorder/delete.json", true, c -> {
            // a My consults row that is closed or rated: an image consult, a visit or a phone order (also by its order number)
            String id = c.body.optString("consultId");
            int type = Store.table("consults").containsKey(id) ? 0 : Store.table("treatments").containsKey(id) ? 3 : 1;
            String table = AccountAreaHandlers.CONSULT_TABLES[type == 3 ? 2 : type];
            JSONObject o = type == 1 ? phoneOrder(c, id) : Store.table(table).get(id);
            if (!c.userId.equals(o.optString("userId"))) {
                throw c.fail(1, "订单不存在");
            }
            JSONObject row = AccountAreaHandlers.consultRow(o, type);
            if (row.getInt("orderStatus") != 3 && row.getInt("commentStatus") != 2) {
                throw c.fail(1, "该订单不能删除");
            }
            o.put("patientDeleted", true);
            return null;
        });
        ApiServer.post("/consult/phoneconsult/consultcount.json", false, c ->
                consultCount(doctor(c, c.body.optString("doctorUserId")).getString("doctorId")));
        ApiServer.post("/consult/consultset/experthomeconfig.json", false, c -> {
            JSONObject d = doctor(c, c.body.optString("expertId"));
            JSONArray phone = phoneSchedules(d);
            JSONObject video = null;
            JSONArray all = Store.catalogue.getJSONArray("videoSchedules");
            for (int i = 0; i < all.length(); i++) {
                video = video == null && d.getString("doctorId").equals(all.getJSONObject(i).getString("doctorId")) ? all.getJSONObject(i) : video;
            }
            JSONObject online = BookingHandlers.find("onlineSchedules", "doctorId", d.getString("doctorId"));
            int imagePrice = ConsultHandlers.imageFee(d);
            // openStatus and price: the image consult's offer as its first screen reads it
            return new JSONObject().put("imageConsultOpen", true).put("imagePrice", imagePrice).put("imageOriginalPrice", imagePrice)
                    .put("openStatus", 1).put("price", imagePrice)
                    .put("phoneConsultOpen", phone.length() > 0)
                    .put("phonePrice", phone.length() > 0 ? phone.getJSONObject(0).getInt("fee") : 0)
                    .put("phoneOriginalPrice", phone.length() > 0 ? phone.getJSONObject(0).getInt("fee") : 0)
                    .put("videoConsultOpen", video != null).put("videoPrice", video == null ? 0 : video.getInt("fee"))
                    .put("videoOriginalPrice", video == null ? 0 : video.getInt("fee"))
                    .put("videoConsultCount", videoOrdersOf(d.getString("doctorId")))
                    .put("onlineConsultOpen", online != null).put("onlinePrice", online == null ? 0 : online.getInt("fee"))
                    .put("onlineOriginalPrice", online == null ? 0 : online.getInt("originalfee"))
                    .put("onlineConsultCount", Store.table("treatments").values().stream().filter(t -> d.optString("doctorId").equals(t.optString("doctorId"))).count());
        });
        ApiServer.post("/common/businessconfig/geth5url.json", false, c -> new JSONObject().put("url",
                ApiServer.baseUrl() + "/h5/" + c.body.optString("type") + ".html?param=" + c.body.optString("param")));
        ApiServer.get("/h5/expert-team-list", ex -> {
            StringBuilder teams = new StringBuilder();
            try {
                for (JSONObject t : BookingHandlers.list("doctorTeams")) {
                    JSONObject lead = find(t.getString("leadDoctorId"));
                    teams.append("<li><h3>").append(t.getString("teamName")).append("</h3><p>").append(t.optString("teamIntroduction"))
                            .append("</p><p>").append(lead == null ? "" : lead.getString("doctorName") + " " + lead.optString("title")
                                    + " " + lead.optString("hospitalName")).append("</p></li>");
                }
            } catch (Exception e) {
                throw new java.io.IOException(e);
            }
            HospitalHandlers.send(ex, 200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>专家团队</title></head><body><ul>"
                    + teams + "</ul></body></html>");
        });
    }

    static JSONObject doctor(ApiServer.Call c, String id) throws Exception {
        JSONObject d = find(id);
        if (d == null) {
            throw c.fail(1, "医生不存在");
        }
        return d;
    }

    static JSONObject find(String id) {
        JSONArray all = Store.catalogue.optJSONArray("doctors");
        for (int i = 0; i < all.length(); i++) {
            JSONObject d = all.optJSONObject(i);
            if (id.equals(d.optString("doctorId")) || id.equals(d.optString("expertId")) || id.equals(doctorUserId(d))) {
                return d;
            }
        }
        return null;
    }

    static String doctorUserId(JSONObject d) {
        return d.optString("doctorUserId", "9" + d.optString("doctorId"));
    }

    private static JSONObject favorite(ApiServer.Call c, JSONObject d) throws Exception {
        String key = c.userId + "/" + d.getString("doctorId");
        if (!Store.table("doctorFavorites").containsKey(key)) {
            Store.table("doctorFavorites").put(key, new JSONObject().put("userId", c.userId)
                    .put("doctorId", d.getString("doctorId")).put("applyStatus", 0));
        }
        return Store.table("doctorFavorites").get(key);
    }

    private static JSONObject videoSchedule(long id) throws Exception {
        JSONArray all = Store.catalogue.getJSONArray("videoSchedules");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getLong("scheduleId") == id) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** The video orders held for a schedule (of one user when userId is given), cancelled ones left out. */
    private static JSONArray videoOrders(long scheduleId, String userId) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject o : Store.table("videoConsults").values()) {
            if (o.optLong("scheduleId") == scheduleId && o.optInt("status") != 9
                    && (userId == null || userId.equals(o.optString("userId")))) {
                out.put(o);
            }
        }
        return out;
    }

    /** The doctor's phone slots of the catalogue, with the places left. */
    private static JSONArray phoneSchedules(JSONObject d) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray all = Store.catalogue.getJSONArray("phoneSchedules");
        for (int i = 0; i < all.length(); i++) {
            JSONObject s = all.getJSONObject(i);
            if (d.getString("doctorId").equals(s.getString("doctorId"))) {
                out.put(new JSONObject(s.toString()).put("originalfee", s.getInt("fee"))
                        .put("remainNumber", s.getInt("number") - phoneOrders(s.getLong("scheduleId"), null)));
            }
        }
        return out;
    }

    private static int phoneOrders(long scheduleId, String userId) {
        int n = 0;
        for (JSONObject o : Store.table("phoneConsults").values()) {
            if (o.optLong("scheduleId") == scheduleId && o.optInt("status") != 9
                    && (userId == null || userId.equals(o.optString("userId")))) {
                n++;
            }
        }
        return n;
    }

    /** The phone slot a user may still buy, or the refusal the server gives. */
    private static JSONObject phoneSlot(ApiServer.Call c, long scheduleId, String doctorUserId) throws Exception {
        JSONArray all = phoneSchedules(doctor(c, doctorUserId));
        for (int i = 0; i < all.length(); i++) {
            JSONObject s = all.getJSONObject(i);
            if (s.getLong("scheduleId") == scheduleId) {
                if (phoneOrders(scheduleId, c.userId) > 0) {
                    throw c.fail(1, "您已预约该时段的电话咨询");
                } else if (s.getInt("remainNumber") <= 0) {
                    throw c.fail(1, "该时段已约满");
                }
                return s;
            }
        }
        throw c.fail(1, "该排班不存在");
    }

    /** The user's phone order by its consult id or its order number. */
    private static JSONObject phoneOrder(ApiServer.Call c, String id) throws Exception {
        for (JSONObject o : Store.table("phoneConsults").values()) {
            if ((id.equals(o.optString("consultId")) || id.equals(o.optString("orderNo"))) && c.userId.equals(o.optString("userId"))) {
                return o;
            }
        }
        throw c.fail(1, "订单不存在");
    }

    /**
     * The detail's order status of a phone order: 0 unpaid, 1 waiting for the call, 2 done, 3 closed
     * (cancelled), 4 its call under way; an order the doctor's side has moved on carries its own "orderStatus".
     */
    static int phoneStatus(JSONObject o) {
        return o.optInt("status") == 9 ? 3 : o.has("orderStatus") ? o.optInt("orderStatus") : o.optInt("isPay");
    }

    /** The doctor's side starts a paid phone order's call at its time: the order is under way (4). */
    public static void doctorStartsCall(String consultId) throws Exception {
        Store.table("phoneConsults").get(consultId).put("orderStatus", 4);
    }

    /** The doctor's consults of each kind (cancelled ones left out) and paid visits, as consultcount.json answers them. */
    private static JSONObject consultCount(String doctorId) throws Exception {
        int[] n = new int[3];
        String[] tables = {"consults", "videoConsults", "phoneConsults"};
        for (int i = 0; i < 3; i++) {
            for (JSONObject o : Store.table(tables[i]).values()) {
                n[i] += doctorId.equals(o.optString("doctorId")) && o.optInt("status") != 9 ? 1 : 0;
            }
        }
        return new JSONObject().put("imageTextCount", n[0]).put("videoCount", n[1]).put("phoneCount", n[2])
                .put("diagnosisCount", Store.table("treatments").values().stream().filter(t -> doctorId.equals(t.optString("doctorId")) && t.optInt("isPay") == 1).count())
                .put("totalCount", n[0] + n[1] + n[2]);
    }

    private static int videoOrdersOf(String doctorId) {
        int n = 0;
        for (JSONObject o : Store.table("videoConsults").values()) {
            n += doctorId.equals(o.optString("doctorId")) ? 1 : 0;
        }
        return n;
    }

    static boolean contains(JSONArray a, String s) {
        for (int i = 0; i < a.length(); i++) {
            if (s.equals(a.optString(i))) {
                return true;
            }
        }
        return false;
    }

    /** The catalogue's publications of the given doctors, newest first; contentType 0 takes every kind. */
    private static JSONArray publishes(JSONArray doctorIds, int contentType) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray all = Store.catalogue.getJSONArray("publishes");
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject p = all.getJSONObject(i);
            if (!contains(doctorIds, p.getString("doctorId")) || (contentType != 0 && p.getInt("contentType") != contentType)) {
                continue;
            }
            JSONObject d = find(p.getString("doctorId"));
            String url = ApiServer.baseUrl() + "/h5/article.html?id=" + p.getLong("publishId");
            out.put(new JSONObject(p.toString()).put("id", p.getLong("publishId")).put("expertId", d.getString("expertId"))
                    .put("doctorName", d.getString("doctorName")).put("doctorPhoto", d.optString("image"))
                    .put("contentTypeId", String.valueOf(p.getLong("publishId"))).put("articleUrl", url)
                    .put("gmtModified", p.optString("publishDate")).put("reviewCount", "0"));
        }
        return out;
    }
}
