/*
 * Internet-hospital paths of the API stand-in (replaces the backend's logistics and self-diagnosis
 * services): the user's delivery addresses, kept in Store.table("addresses") with region names
 * taken from the catalogue's areas; self-diagnosis body parts, symptoms, the question tree and its
 * results from the catalogue's "diagnose" section; online clinic visits booked against the
 * catalogue's "onlineSchedules", kept in Store.table("treatments") (status 0 unpaid, 1 waiting (under way once its
 * doctor has replied), 2 finished with the doctor's diagnosis and prescription, 3 closed, which holds no place), with the users' visit
 * reminders in Store.table("onlineReminds"); the doctors' prescriptions from the catalogue's
 * "prescriptions", each ended visit's own copy of one (its own id, the diagnosis given) kept in
 * Store.table("prescriptions"), and the drug orders placed on them, kept in Store.table("drugOrders") (orderStatus
 * 1 unpaid, 2 paid, 4 cancelled, 7 shipped, 8 received; a shipped order holds the pharmacy's
 * "express" record with its tracks, newest first); the
 * patients' main complaints on a case or order, kept in Store.table("mainSuits"); the clinic
 * records added to a patient's cases, kept in Store.table("clinics") (a case's diagnosis, advice,
 * report and recipe under its "perfect"); the visits'
 * chat replies in Store.table("treatmentReplies") (userType 0 patient, 1 doctor), with at most
 * IMAGE_LIMIT patient images per visit.
 */
package stand.api;

import org.json.JSONArray;
import org.json.JSONObject;


public class InternetHospitalHandlers {
    static void register() {
        ApiServer.post("/patientmedical/mainsuit/add.json", true, c -> {
            JSONObject m = new JSONObject(c.body.toString()).put("userId", c.userId);
            Store.table("mainSuits").put(c.userId + "/" + c.body.optInt("mainSuitType") + "/" + c.body.optString("mainSuitValue"), m);
            return null;
        });
        ApiServer.post("/patientmedical/clinic/add.json", true, c -> {
            JSONObject patient = Store.table("patients").get(c.body.optString("patientId"));
            if (patient == null || !c.userId.equals(patient.optString("userId"))) {
                throw c.fail(1, "请选择就诊人");
            }
            if (c.body.optString("clinicDate").isEmpty() || c.body.optString("hospitalName").isEmpty()
                    || c.body.optString("hospDeptName").isEmpty()) {
                throw c.fail(1, "请填写就诊时间、医院和科室");
            }
            String id = Store.nextId();
            Store.table("clinics").put(id, new JSONObject(c.body.toString()).put("id", id).put("userId", c.userId));
            return new JSONObject().put("id", id);
        });
        ApiServer.post("/patientmedical/dossier/detail.json", true, c -> {
            JSONObject clinic = clinic(c, c.body.optString("queryValue"));
            String id = clinic.getString("id");
            JSONObject patient = Store.table("patients").get(clinic.optString("patientId"));
            JSONObject out = new JSONObject().put("clinic", new JSONObject(clinic.toString()).put("dossierId", id)
                    .put("encodeDossierId", id).put("encodePatientId", clinic.optString("patientId"))
                    .put("patientName", patient != null ? patient.optString("name") : ""))
                    .put("perfect", new JSONObject(clinic.optJSONObject("perfect") != null ? clinic.getJSONObject("perfect").toString() : "{}")
                            .put("reportList", new JSONArray()));
            return out.put("mainSuit", Store.table("mainSuits").get(c.userId + "/0/" + id));
        });
        ApiServer.post("/patientmedical/perfect/add.json", true, c -> {
            JSONObject clinic = clinic(c, c.body.optString("dossierId"));
            JSONObject perfect = clinic.optJSONObject("perfect") != null ? clinic.getJSONObject("perfect") : new JSONObject();
            for (String k : new String[] {"diseaseId", "diagnose", "enjoin", "reportDesc", "reportPic", "recipeDesc", "recipePic"}) {
                if (c.body.has(k)) {
                    perfect.put(k, c.body.getString(k));
                }
            }
            clinic.put("perfect", perfect);
            return new JSONObject().put("dossierId", clinic.getString("id"));
        });
        ApiServer.post("/patientmedical/symptom/list.json", true, c -> {
            JSONArray items = new JSONArray();
            for (int i = 0; i < diagnose("symptoms").length(); i++) {
                JSONObject sy = diagnose("symptoms").getJSONObject(i);
                items.put(new JSONObject().put("symptomId", sy.getString("symptomUuid")).put("name", sy.getString("symptomName")));
            }
            return new JSONObject().put("items", items);
        });
        ApiServer.post("/patientmedical/mainsuit/detail.json", true, c -> {
            JSONObject m = Store.table("mainSuits").get(c.userId + "/" + c.body.optInt("mainSuitType") + "/" + c.body.optString("mainSuitValue"));
            return new JSONObject().put("mainSuit", m != null ? m : new JSONObject().put("mainSuitType", c.body.optInt("mainSuitType"))
                    .put("mainSuitValue", c.body.optString("mainSuitValue")));
        });
        ApiServer.post("/recipe/prescription/detail.json", true, c -> {
            JSONObject p = prescription(c.body.optString("prescriptionId"), c);
            JSONObject order = openOrder(c.userId, p.getString("prescriptionId"));
            int total = p.getInt("expressFee");
            for (int i = 0; i < p.getJSONArray("drugItems").length(); i++) {
                total += p.getJSONArray("drugItems").getJSONObject(i).getInt("fee");
            }
            return new JSONObject(p.toString()).put("totalFee", total)
                    .put("drugOrderId", order == null ? "" : order.getString("orderId"))
                    .put("drugPayStatus", order == null ? 1 : order.getInt("orderStatus") == 1 ? 2 : 3);
        });
        ApiServer.post("/medicine/drugs/submit.json", true, c -> {
            JSONObject p = prescription(c.body.optString("prescriptionId"), c);
            JSONObject address = Store.table("addresses").get(c.body.optString("addressId"));
            if (address == null || !c.userId.equals(address.optString("userId"))) {
                throw c.fail(1, "请先选择收货地址");
            }
            if (openOrder(c.userId, p.getString("prescriptionId")) != null) {
                throw c.fail(1, "该处方已有订单");
            }
            String id = Store.nextId();
            int total = p.getInt("expressFee");
            for (int i = 0; i < p.getJSONArray("drugItems").length(); i++) {
                total += p.getJSONArray("drugItems").getJSONObject(i).getInt("fee");
            }
            JSONObject order = new JSONObject().put("orderId", id).put("orderNo", "YP" + id).put("userId", c.userId)
                    .put("prescriptionId", p.getString("prescriptionId")).put("addressId", address.getLong("addressId"))
                    .put("receivingName", address.optString("name")).put("receivingPhone", address.optString("mobile"))
                    .put("receivingAddress", address.optString("provinceName") + address.optString("cityName") + address.optString("address"))
                    .put("drugStoreName", p.optString("drugStoreNames")).put("drugItems", p.getJSONArray("drugItems"))
                    .put("number", p.getJSONArray("drugItems").length()).put("expressFee", p.getInt("expressFee"))
                    .put("totalFee", total).put("orderStatus", 1)
                    .put("submitDay", ConsultHandlers.now());
            Store.table("drugOrders").put(id, order);
            return new JSONObject().put("orderId", id);
        });
        ApiServer.post("/medicine/drugs/detail.json", true, c -> new JSONObject().put("item", new JSONObject(drugOrder(c).toString())));
        ApiServer.post("/medicine/drugs/cancel.json", true, c -> {
            JSONObject o = drugOrder(c);
            if (o.getInt("orderStatus") != 1) {
                throw c.fail(1, "订单不能取消");
            }
            o.put("orderStatus", 4);
            return null;
        });
        ApiServer.post("/medicine/drugs/delete.json", true, c -> {
            Store.table("drugOrders").remove(drugOrder(c).getString("orderId"));
            return null;
        });
        ApiServer.post("/logistics/postingtrack/detail.json", true, c -> {
            JSONObject o = drugOrder(c);
            JSONObject e = o.optJSONObject("express");
            if (e == null) {
                throw c.fail(1, "订单尚未发货");
            }
            JSONArray tracks = e.getJSONArray("items");
            boolean received = o.getInt("orderStatus") == 8;
            return new JSONObject().put("item", new JSONObject(e.toString()).put("expressStatus", received ? "2" : "1")
                    .put("expressStatusText", received ? "已签收" : "配送中")
                    .put("lastExpressText", tracks.length() > 0 ? tracks.getJSONObject(0).getString("context") : "正在配送中"));
        });
        ApiServer.post("/medicine/drugs/list.json", true, c -> {
            JSONArray mine = new JSONArray();
            for (JSONObject o : Store.table("drugOrders").values()) {
                if (c.userId.equals(o.optString("userId"))) {
                    mine.put(new JSONObject().put("orderId", o.getString("orderId")).put("title", o.optString("drugStoreName"))
                            .put("status", o.getInt("orderStatus")).put("freight", o.getInt("expressFee"))
                            .put("totalPrice", o.getInt("totalFee")).put("medicines", o.getJSONArray("drugItems"))
                            .put("medicineCount", o.getInt("number")));
                }
            }
            return ApiServer.page(mine, c.body);
        });
        ApiServer.post("/consult/treatment/lastschedule.json", false, c -> {
            JSONObject sc = schedule("doctorId", doctorOfUser(c.body.optString("doctorUserId")));
            if (sc == null) {
                return new JSONObject().put("item", new JSONObject().put("flag", "1").put("content", "医生暂无在线门诊"));
            }
            boolean remind = c.userId != null && Store.table("onlineReminds").containsKey(c.userId + "/" + sc.getString("doctorId"));
            return new JSONObject().put("item", new JSONObject().put("flag", "0").put("scheduleId", sc.getString("scheduleId"))
                    .put("fee", sc.getInt("fee")).put("originalfee", sc.getInt("originalfee"))
                    .put("status", booked(sc.getString("scheduleId")) < sc.getInt("total") ? 1 : 0).put("isRemind", remind ? 1 : 0));
        });
        ApiServer.post("/consult/staticschedule/list.json", true, c -> {
            JSONArray all = Store.catalogue.getJSONArray("onlineSchedules"), mine = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject sc = all.getJSONObject(i);
                if (sc.getString("doctorId").equals(c.body.optString("doctorId"))) {
                    int left = sc.getInt("total") - booked(sc.getString("scheduleId"));
                    mine.put(new JSONObject().put("title", "在线门诊").put("subtitle", doctor(sc.getString("doctorId")).optString("hospitalName"))
                            .put("status", left > 0 ? "可预约" : "已约满").put("price", sc.getInt("fee") / 100 + "元")
                            .put("remark", "剩余" + Math.max(left, 0) + "个"));
                }
            }
            return ApiServer.page(mine, c.body);
        });
        ApiServer.post("/consult/treatment/setonlineremind.json", true, c -> {
            Store.table("onlineReminds").put(c.userId + "/" + c.body.optString("doctorId"), new JSONObject().put("doctorId", c.body.optString("doctorId")));
            return null;
        });
        ApiServer.post("/consult/treatment/cancelonlineremind.json", true, c -> {
            Store.table("onlineReminds").remove(c.userId + "/" + c.body.optString("doctorId"));
            return null;
        });
        ApiServer.post("/consult/treatment/add.json", true, c -> {
            JSONObject patient = Store.table("patients").get(c.body.optString("patientId"));
            JSONObject sc = schedule("scheduleId", c.body.optString("scheduleId"));
            if (patient == null || !c.userId.equals(patient.optString("userId"))) {
                throw c.fail(1, "请选择就诊人");
            }
            if (sc == null || booked(sc.getString("scheduleId")) >= sc.getInt("total")) {
                throw c.fail(1, "该时段已约满");
            }
            String id = Store.nextId();
            int fee = sc.getInt("fee");
            JSONObject t = new JSONObject().put("consultId", id).put("orderNo", "ZX" + id).put("userId", c.userId)
                    .put("scheduleId", sc.getString("scheduleId")).put("doctorId", sc.getString("doctorId"))
                    .put("patientId", patient.getString("id")).put("patientName", patient.optString("name"))
                    .put("content", c.body.optString("content")).put("images", c.body.optString("images"))
                    .put("disease", c.body.optString("disease")).put("areaName", c.body.optString("areaName")).put("fee", fee).put("isPay", fee > 0 ? 0 : 1)
                    .put("status", fee > 0 ? 0 : 1).put("consultDateTime", ConsultHandlers.now());
            Store.table("treatments").put(id, t);
            return new JSONObject().put("consultId", id).put("orderNo", t.getString("orderNo")).put("fee", fee)
                    .put("isPay", fee > 0 ? 1 : 0);
        });
        ApiServer.post("/consult/treatment/detailbyid.json", true, c -> {
            JSONObject t = treatment(c);
            // a finished visit may be rated (commentStatus 1) until the patient's rating is stored (2, commentedStatus 1)
            boolean rated = Store.table("consultComments").containsKey(t.optString("consultId"));
            JSONObject d = doctor(t.getString("doctorId"));
            JSONObject out = new JSONObject().put("doctorId", t.getString("doctorId")).put("doctorUserId", d.optLong("doctorId"))
                    .put("doctorPhoto", d.optString("image")).put("content", t.optString("content"))
                    .put("patientId", t.optLong("patientId")).put("patientName", t.optString("patientName"))
                    .put("diseaseName", t.optString("disease")).put("orderStatus", visitStatus(t))
                    .put("closeType", t.optInt("closeType")).put("prescribeStatus", t.optInt("prescribeStatus"))
                    .put("commentStatus", visitStatus(t) != 2 ? 0 : rated ? 2 : 1).put("commentedStatus", rated ? 1 : 0);
            // the visit's cashier reads the same visit under "item", with its fee and whether it is paid
            return out.put("item", new JSONObject(out.toString()).put("fee", t.optInt("fee")).put("isPay", t.optInt("isPay"))
                    .put("patientUserId", Long.parseLong(c.userId)).put("patientRead", t.optInt("patientRead")).put("doctorRead", t.optInt("doctorRead"))
                    .put("isRecipe", t.optInt("prescribeStatus")));
        });
        ApiServer.post("/consult/treatment/getwaitcount.json", true, c -> {
            JSONObject t = treatment(c);
            int ahead = 0;
            for (JSONObject o : Store.table("treatments").values()) {
                ahead += o.optInt("status") == 1 && o.getString("scheduleId").equals(t.getString("scheduleId"))
                        && o.getLong("consultId") < t.getLong("consultId") ? 1 : 0;
            }
            // a visit its doctor has begun waits behind no one
            return new JSONObject().put("count", visitStatus(t) == 0 ? 0 : ahead);
        });
        ApiServer.post("/consult/treatment/checkimageslimt.json", true, c -> {
            JSONObject t = treatment(c);
            int used = 0;
            for (JSONObject r : replies(t)) {
                used += r.optInt("userType") == 0 && !r.optString("images").isEmpty() ? r.optString("images").split(",").length : 0;
            }
            return new JSONObject().put("remianNumber", Math.max(0, IMAGE_LIMIT - used));
        });
        ApiServer.post("/consult/treatment/replydetaillist.json", true, c -> {
            JSONArray items = new JSONArray();
            for (JSONObject r : replies(treatment(c))) {
                if (r.getLong("consultReplyId") > c.body.optLong("replyId")) {
                    items.put(r);
                }
            }
            return ApiServer.page(items, c.body);
        });
        ApiServer.post("/consult/treatment/reply.json", true, c -> {
            JSONObject t = treatment(c);
            if (t.getInt("status") != 0 && t.getInt("status") != 1) {
                throw c.fail(1, "诊疗已结束");
            }
            if (c.body.optString("content").isEmpty() && c.body.optString("images").isEmpty()) {
                throw c.fail(1, "请输入内容");
            }
            String id = Store.nextId();
            String at = ConsultHandlers.now();
            Store.table("treatmentReplies").put(id, new JSONObject().put("consultId", t.getLong("consultId"))
                    .put("consultReplyId", Long.parseLong(id)).put("userType", 0).put("patientId", t.optLong("patientId"))
                    .put("patientName", t.optString("patientName")).put("content", c.body.optString("content"))
                    .put("images", c.body.optString("images")).put("consultDateTime", at));
            return new JSONObject().put("replyId", Long.parseLong(id)).put("replyDateTime", at);
        });
        ApiServer.post("/diagnose/bodylist.json", false, c -> new JSONObject().put("items", diagnose("parts")));
        ApiServer.post("/diagnose/symptomlist.json", false, c -> {
            JSONArray items = new JSONArray();
            for (int i = 0; i < diagnose("symptoms").length(); i++) {
                JSONObject s = diagnose("symptoms").getJSONObject(i);
                if (s.getString("partId").equals(c.body.optString("partId"))) {
                    items.put(s);
                }
            }
            return new JSONObject().put("items", items);
        });
        ApiServer.post("/diagnose/getqabysymptomid.json", false, c -> question("symptomUuid", c.body.optString("symptomId"), c));
        ApiServer.post("/diagnose/getqabyquestionid.json", false, c -> question("questionId", c.body.optString("questionId"), c));
        ApiServer.Handler result = c -> {
            JSONArray results = diagnose("results");
            for (int i = 0; i < results.length(); i++) {
                JSONArray ids = results.getJSONObject(i).getJSONArray("answerIds");
                for (int k = 0; k < ids.length(); k++) {
                    if (ids.getLong(k) == c.body.optLong("answerId")) {
                        return new JSONObject(results.getJSONObject(i).toString());
                    }
                }
            }
            throw c.fail(1, "没有该答案的自测结果");
        };
        // The app posts the result path with a trailing ';', which a servlet container ignores.
        ApiServer.post("/diagnose/getresult.json", false, result);
        ApiServer.post("/diagnose/getresult.json;", false, result);
        ApiServer.post("/logistics/postingaddress/list.json", true, c -> {
            JSONArray items = new JSONArray();
            for (JSONObject a : Store.table("addresses").values()) {
                if (c.userId.equals(a.optString("userId"))) {
                    items.put(a);
                }
            }
            return new JSONObject().put("items", items);
        });
        ApiServer.post("/logistics/postingaddress/add.json", true, c -> {
            if (c.body.optString("name").isEmpty() || c.body.optString("mobile").isEmpty() || c.body.optString("address").isEmpty()) {
                throw c.fail(1, "请填写完整的收货信息");
            }
            String id = Store.nextId();
            JSONObject a = new JSONObject().put("addressId", Long.parseLong(id)).put("userId", c.userId)
                    .put("isDefault", mine(c.userId) == 0 ? 1 : 0);
            Store.table("addresses").put(id, fill(a, c.body));
            return new JSONObject().put("addressId", id);
        });
        ApiServer.post("/logistics/postingaddress/update.json", true, c -> {
            fill(owned(c), c.body);
            return null;
        });
        ApiServer.post("/logistics/postingaddress/delete.json", true, c -> {
            Store.table("addresses").remove(owned(c).getString("addressId"));
            return null;
        });
    }

    static final int IMAGE_LIMIT = 9;

    /**
     * The doctor ends a visit with a diagnosis and one of the catalogue's prescriptions, as the doctor's
     * app would post it: the visit is finished with its own copy of the prescription (its own id, the
     * diagnosis given), and its chat gets the doctor's diagnosis card (extBizType 5, the diagnosis, the
     * copy's id and the card's link).
     */
    public static void doctorEndsVisit(String consultId, String diagnosis, String prescriptionId) throws Exception {
        JSONObject t = Store.table("treatments").get(consultId);
        String own = Store.nextId();
        Store.table("prescriptions").put(own, new JSONObject(prescription(prescriptionId, null).toString())
                .put("prescriptionId", own).put("doctorDiagnosis", diagnosis));
        t.put("status", 2).put("prescribeStatus", 1).put("prescriptionId", own).put("diagnosis", diagnosis);
        String id = Store.nextId();
        Store.table("treatmentReplies").put(id, new JSONObject().put("consultId", t.getLong("consultId"))
                .put("consultReplyId", Long.parseLong(id)).put("userType", 1).put("patientId", t.optLong("patientId"))
                .put("patientName", t.optString("patientName")).put("content", diagnosis).put("extBizType", 5)
                .put("extBizId", own).put("extBizDesc", "查看诊断和处方").put("consultDateTime", ConsultHandlers.now()));
        MessageHandlers.visitEnded(t, diagnosis);
    }

    /**
     * A visit's state as the visit screen reads it: 0 under way (a waiting visit its doctor has replied in), 1 waiting,
     * 2 finished, 3 closed (cancelled too); -1 unpaid.
     */
    static int visitStatus(JSONObject t) {
        if (t.optInt("status") == 1 && Store.table("treatmentReplies").values().stream()
                .anyMatch(r -> r.optInt("userType") == 1 && r.optLong("consultId") == t.optLong("consultId"))) {
            return 0;
        }
        return t.optInt("isPay") == 0 && t.optInt("status") == 0 ? -1 : t.optInt("status");
    }

    private static JSONObject treatment(ApiServer.Call c) throws Exception {
        JSONObject t = Store.table("treatments").get(c.body.optString("consultId"));
        if (t == null || !c.userId.equals(t.optString("userId"))) {
            throw c.fail(1, "诊疗不存在");
        }
        return t;
    }

    /** The replies of a visit in the order they were written. */
    private static java.util.List<JSONObject> replies(JSONObject t) throws Exception {
        java.util.List<JSONObject> mine = new java.util.ArrayList<>();
        for (JSONObject r : Store.table("treatmentReplies").values()) {
            if (r.getLong("consultId") == t.getLong("consultId")) {
                mine.add(r);
            }
        }
        mine.sort((a, b) -> Long.compare(a.optLong("consultReplyId"), b.optLong("consultReplyId")));
        return mine;
    }

    private static JSONObject doctor(String id) throws Exception {
        JSONArray all = Store.catalogue.getJSONArray("doctors");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("doctorId").equals(id)) {
                return all.getJSONObject(i);
            }
        }
        return new JSONObject();
    }

    /** A prescription of the catalogue, or an ended visit's own one, by its id. */
    private static JSONObject prescription(String id, ApiServer.Call c) throws Exception {
        JSONArray all = Store.catalogue.getJSONArray("prescriptions");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("prescriptionId").equals(id)) {
                return all.getJSONObject(i);
            }
        }
        JSONObject own = Store.table("prescriptions").get(id);
        if (own != null) {
            return own;
        }
        throw c.fail(1, "处方不存在");
    }

    /** The user's order on a prescription that is unpaid or paid (not cancelled), or null. */
    private static JSONObject openOrder(String userId, String prescriptionId) throws Exception {
        for (JSONObject o : Store.table("drugOrders").values()) {
            if (userId.equals(o.optString("userId")) && prescriptionId.equals(o.optString("prescriptionId")) && o.getInt("orderStatus") != 4) {
                return o;
            }
        }
        return null;
    }

    private static JSONObject drugOrder(ApiServer.Call c) throws Exception {
        JSONObject o = Store.table("drugOrders").get(c.body.optString("orderId"));
        if (o == null || !c.userId.equals(o.optString("userId"))) {
            throw c.fail(1, "订单不存在");
        }
        return o;
    }

    private static JSONObject schedule(String key, String value) throws Exception {
        JSONArray all = Store.catalogue.getJSONArray("onlineSchedules");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString(key).equals(value)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** The doctor's id for the user id the doctor's page hands out (DoctorHandlers.doctorUserId). */
    private static String doctorOfUser(String userId) throws Exception {
        JSONArray all = Store.catalogue.getJSONArray("doctors");
        for (int i = 0; i < all.length(); i++) {
            if (DoctorHandlers.doctorUserId(all.getJSONObject(i)).equals(userId)) {
                return all.getJSONObject(i).getString("doctorId");
            }
        }
        return userId;
    }

    private static int booked(String scheduleId) {
        int n = 0;
        for (JSONObject t : Store.table("treatments").values()) {
            n += scheduleId.equals(t.optString("scheduleId")) && t.optInt("status") != 3 ? 1 : 0;
        }
        return n;
    }

    private static JSONArray diagnose(String name) throws Exception {
        return Store.catalogue.getJSONObject("diagnose").getJSONArray(name);
    }

    private static JSONObject question(String key, String value, ApiServer.Call c) throws Exception {
        JSONArray questions = diagnose("questions");
        for (int i = 0; i < questions.length(); i++) {
            if (questions.getJSONObject(i).optString(key).equals(value)) {
                return new JSONObject(questions.getJSONObject(i).toString());
            }
        }
        throw c.fail(1, "暂无该症状的自测问题");
    }

    private static int mine(String userId) {
        int n = 0;
        for (JSONObject a : Store.table("addresses").values()) {
            n += userId.equals(a.optString("userId")) ? 1 : 0;
        }
        return n;
    }

    private static JSONObject clinic(ApiServer.Call c, String id) throws Exception {
        JSONObject clinic = Store.table("clinics").get(id);
        if (clinic == null || !c.userId.equals(clinic.optString("userId"))) {
            throw c.fail(1, "病历不存在");
        }
        return clinic;
    }

    private static JSONObject owned(ApiServer.Call c) throws Exception {
        JSONObject a = Store.table("addresses").get(c.body.optString("addressId"));
        if (a == null || !c.userId.equals(a.optString("userId"))) {
            throw c.fail(1, "地址不存在");
        }
        return a;
    }

    private static JSONObject fill(JSONObject a, JSONObject body) throws Exception {
        for (String k : new String[] {"name", "mobile", "address", "provinceId", "cityId", "districtId"}) {
            if (body.has(k)) {
                a.put(k, body.getString(k));
            }
        }
        for (String k : new String[] {"province", "city", "district"}) {
            a.put(k + "Name", areaName(a.optString(k + "Id")));
        }
        return a;
    }

    private static String areaName(String id) throws Exception {
        JSONArray areas = Store.catalogue.optJSONArray("areas");
        for (int i = 0; areas != null && i < areas.length(); i++) {
            JSONObject area = areas.getJSONObject(i);
            if (id.equals(area.optString("areaId"))) {
                return area.optString("areaName");
            }
        }
        return "";
    }
}
