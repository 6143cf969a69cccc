/*
 * Account-area paths of the API stand-in beyond AccountHandlers: the user's patients (contacts)
 * kept per user in Store.table("patients"); the province/city list from the catalogue; the
 * personal centre's counters; a booking's or an offline order's (BookingHandlers.offlineOrders) detail for My orders;
 * My consults over the consult areas' tables, and an unpaid visit cancelled on its cashier;
 * feedback kept in Store.table("feedbacks");
 * the followed doctors (DoctorHandlers keeps the follows) and hospitals (Store.table("hospitalFavorites"),
 * keyed "userId/hospitalId"); a doctor found by the
 * catalogue's mobile; a patient's health dossier (elements from the catalogue, the patient's
 * choices kept in Store.table("dossiers"), keyed "patientId/elementId"); a patient's real-name
 * verification (realNameStatus 0 none, 3 under review, 1 verified, 4 refused; the ID photos kept
 * on the patient, served under /patient/realnameimage/), decided by review(...).
 */
package stand.api;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps no state of its own: every handler reads and writes Store tables or the catalogue, and
 * these paths exist on ApiServer only once register() has run.
 */
public class AccountAreaHandlers {
    /**
     * The only keys copy() takes from a request onto a patient, so id, userId and the real-name
     * fields stay as the server set them; add and update differ only in where the record comes
     * from.
     */
    private static final String[] CONTACT_FIELDS = {"name", "cardNo", "cardType", "mobile", "sex", "birthday",
            "isDefault", "provinceId", "cityId"};

    /**
     * Indexed by realNameStatus (0 to 4), so realName() with any other status would throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] REAL_NAME_DESC = {"未认证", "已认证", "未认证", "审核中", "认证未通过"};

    /**
     * 15 * 60 = 900 seconds, sent as "expire" with an order's detail for the pay countdown.
     */
    static final int PAY_SECONDS = 15 * 60;
    /**
     * Position is the consult type for the first two (0 image-text, 1 phone); position 2 holds
     * online visits, reported as type 3, which is why the loops below map i == 2 to 3.
     */
    static final String[] CONSULT_TABLES = {"consults", "phoneConsults", "treatments"};

    /**
     * Handlers registered with false may run with a null c.userId, which the feedback handler
     * allows for; the others compare c.userId directly.
     */
    static void register() {
        // A full scan of all patients, returned unpaged in the table's iteration order.
        ApiServer.post("/patient/list.json", true, c -> {
            JSONArray items = new JSONArray();
            for (JSONObject p : Store.table("patients").values()) {
                if (c.userId.equals(p.optString("userId"))) {
                    items.put(p);
                }
            }
            return new JSONObject().put("items", items);
        });
        ApiServer.post("/patient/add.json", true, c -> {
            String id = Store.nextId();
            // The record starts unverified (status 0), and realNameStatus is not a contact field,
            // so the body cannot change it.
            JSONObject p = realName(new JSONObject().put("id", id).put("userId", c.userId), 0);
            copy(c.body, p);
            // clearDefault runs before the new patient is put into the table; in the other order
            // it would reset the new default to 0 too.
            if (p.optInt("isDefault") == 1) {
                clearDefault(c.userId);
            }
            Store.table("patients").put(id, p);
            return new JSONObject().put("patientId", id);
        });
        ApiServer.post("/patient/update.json", true, c -> {
            JSONObject p = own(c);
            // Here the record is already in the table, so clearDefault zeroes it with the user's
            // others and copy then writes the requested 1 back onto it.
            if (c.body.optInt("isDefault") == 1) {
                clearDefault(c.userId);
            }
            copy(c.body, p);
            return null;
        });
        ApiServer.post("/patient/delete.json", true, c -> {
            Store.table("patients").remove(own(c).getString("id"));
            return null;
        });
        // A copy made through toString, so the reply is detached from the stored record.
        ApiServer.post("/patient/getpatientbyid.json", true, c -> new JSONObject(own(c).toString()));
        ApiServer.post("/patient/patientrealnameauth/submit.json", true, c -> {
            JSONObject p = patient(c);
            JSONArray images = c.body.optJSONArray("imageList");
            // At least one photo is needed; a patient in status 0 or 4 may submit again, one
            // verified (1) or under review (3) is refused with that status's description as the
            // message.
            if (images == null || images.length() == 0) {
                throw c.fail(1, "请拍照或上传证件照片");
            }
            if (p.optInt("realNameStatus") == 1 || p.optInt("realNameStatus") == 3) {
                throw c.fail(1, REAL_NAME_DESC[p.optInt("realNameStatus")]);
            }
            // Clears the remark of any earlier refusal and moves the patient to review (3).
            realName(p.put("certImages", images).put("auditDesc", ""), 3);
            return null;
        });
        ApiServer.post("/patient/patientrealnameauth/detail.json", true, c -> {
            JSONObject p = patient(c);
            JSONArray images = new JSONArray();
            // Lists each stored photo as a URL served by the GET handler below, by index, rather
            // than sending the photo data itself.
            for (int i = 0; i < images(p).length(); i++) {
                images.put(new JSONObject().put("url", ApiServer.baseUrl() + "/patient/realnameimage/" + p.getString("id") + "/" + i));
            }
            return new JSONObject().put("certNo", p.optString("cardNo")).put("certType", p.optInt("cardType", 1))
                    .put("fullName", p.optString("name")).put("status", p.optInt("realNameStatus"))
                    .put("auditDesc", p.optString("auditDesc")).put("images", images);
        });
        ApiServer.post("/patient/patientrealnameauth/cancel.json", true, c -> {
            JSONObject p = patient(c);
            // Only a review in progress can be withdrawn; the photos are dropped and the patient
            // goes back to status 0.
            if (p.optInt("realNameStatus") != 3) {
                throw c.fail(1, "没有审核中的实名认证");
            }
            realName(p.put("certImages", new JSONArray()), 0);
            return null;
        });
        ApiServer.get("/patient/realnameimage/", ex -> {
            // For "/patient/realnameimage/7/1" the split gives ["", "patient", "realnameimage",
            // "7", "1"], so part[3] is the patient id and part[4] the photo index.
            String[] part = ex.getRequestURI().getPath().split("/");
            JSONObject p = Store.table("patients").get(part[3]);
            JSONArray images = p == null ? new JSONArray() : images(p);
            // A missing or non-numeric index becomes -1 and so an empty body.
            int i = part.length > 4 && part[4].matches("\\d+") ? Integer.parseInt(part[4]) : -1;
            // The MIME decoder accepts Base64 with line breaks in it; empty data is answered 404
            // with length -1, meaning no body.
            byte[] data = i < 0 || i >= images.length() ? new byte[0]
                    : java.util.Base64.getMimeDecoder().decode(images.optJSONObject(i).optString("data"));
            ex.sendResponseHeaders(data.length == 0 ? 404 : 200, data.length == 0 ? -1 : data.length);
            try (java.io.OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        });
        ApiServer.post("/common/area/allarealist.json", false, c -> {
            JSONArray areas = Store.catalogue.getJSONArray("areas");
            JSONArray provinces = new JSONArray();
            for (int i = 0; i < areas.length(); i++) {
                JSONObject p = areas.getJSONObject(i);
                // Areas with parentId "0" are provinces; for each, a second full scan collects the
                // areas whose parentId is its areaId, so only two levels appear. Example: {1,
                // parent 0} and {11, parent 1} give province 1 with city 11.
                if ("0".equals(p.optString("parentId"))) {
                    JSONArray cities = new JSONArray();
                    for (int j = 0; j < areas.length(); j++) {
                        if (p.getString("areaId").equals(areas.getJSONObject(j).optString("parentId"))) {
                            cities.put(new JSONObject().put("areaId", areas.getJSONObject(j).getString("areaId"))
                                    .put("areaName", areas.getJSONObject(j).getString("areaName")));
                        }
                    }
                    provinces.put(new JSONObject().put("provinceId", p.getString("areaId"))
                            .put("provinceName", p.getString("areaName")).put("areas", cities));
                }
            }
            return new JSONObject().put("provinces", provinces);
        });
        ApiServer.post("/order/orderinfo/mergedetail.json", true, c -> {
            JSONObject o = Store.table("orders").get(c.body.optString("bizId"));
            // else a 加号, 转诊 or external order of that type, by the orderId its list gives, under the names the detail reads
            JSONObject off = o == null ? BookingHandlers.offlineOrder(c.userId, c.body.optInt("bizCode"), c.body.optString("bizId")) : null;
            if (off != null) {
                // A copy of the offline order under the names the detail reads; a clinicDate of
                // eight digits (yyyyMMdd) becomes yyyy-MM-dd, any other form passes unchanged.
                return new JSONObject(off.toString()).put("bizId", off.optString("orderId")).put("bizCode", c.body.optString("bizCode"))
                        .put("createdTime", off.optString("gmtCreated")).put("hospDeptName", off.optString("hospdeptName"))
                        .put("clinicDate", off.optString("clinicDate").replaceFirst("^(\\d{4})(\\d{2})(\\d{2})$", "$1-$2-$3"))
                        .put("orderStatus", off.optInt("state"));
            }
            // A booking order of another user answers as missing, with the same message as one
            // that does not exist.
            if (o == null || !c.userId.equals(o.optString("userId"))) {
                throw c.fail(1, "订单不存在");
            }
            // the detail screen reads 0 as waiting for payment (with the pay countdown of "expire" seconds), as the list's 待支付
            int status = BookingHandlers.detailStatus(o);
            String now = ConsultHandlers.now();
            // bizId is the order's orderNo, and serverTime is sent with the 900-second expire.
            return new JSONObject(o.toString()).put("bizId", o.getString("orderNo")).put("bizCode", c.body.optString("bizCode"))
                    .put("clinicFee", o.optInt("clinicFee")).put("orderStatus", status).put("expire", PAY_SECONDS)
                    .put("serverTime", now).put("payState", BookingHandlers.payState(o));
        });
        ApiServer.post("/consult/consultorder/list.json", true, c -> {
            JSONArray types = c.body.optJSONArray("consultTypes");
            JSONArray mine = new JSONArray();
            for (int i = 0; i < CONSULT_TABLES.length; i++) {
                // consultTypes is matched on its JSON text with word boundaries: [0,3] selects
                // image-text and visits and skips phone, while [10] selects none, as \b1\b does
                // not match inside 10. No array means every type.
                if (types != null && !types.toString().matches(".*\\b" + (i == 2 ? 3 : i) + "\\b.*")) {
                    continue;
                }
                for (JSONObject r : Store.table(CONSULT_TABLES[i]).values()) {
                    // Consults the patient has deleted are left out of the list and of the counts
                    // below.
                    if (c.userId.equals(r.optString("userId")) && !r.optBoolean("patientDeleted")) {
                        mine.put(consultRow(r, i == 2 ? 3 : i));
                    }
                }
            }
            return ApiServer.page(mine, c.body);
        });
        ApiServer.post("/consult/consultorder/cancel.json", true, c -> {
            // the visit's cashier cancels the unpaid visit it was to take payment for
            JSONObject t = Store.table("treatments").get(c.body.optString("consultId"));
            if (t == null || !c.userId.equals(t.optString("userId"))) {
                throw c.fail(1, "订单不存在");
            }
            // visitStatus -1 is the unpaid state, the one state a visit can be cancelled from; it
            // then goes to status 3.
            if (InternetHospitalHandlers.visitStatus(t) != -1) {
                throw c.fail(1, "该诊疗已不能取消");
            }
            t.put("status", 3);
            return null;
        });
        ApiServer.post("/consult/consultorder/consultstatuscount.json", true, c -> {
            int[] n = new int[CONSULT_TABLES.length];
            for (int i = 0; i < n.length; i++) {
                // Counts every consult of the user in each table, whatever its state;
                // diagnosisCount is the visits.
                n[i] = (int) Store.table(CONSULT_TABLES[i]).values().stream()
                        .filter(r -> c.userId.equals(r.optString("userId")) && !r.optBoolean("patientDeleted")).count();
            }
            return new JSONObject().put("totalCount", n[0] + n[1] + n[2]).put("imageTextCount", n[0])
                    .put("phoneCount", n[1]).put("diagnosisCount", n[2]);
        });
        ApiServer.post("/common/feedback/submit.json", false, c -> {
            // Blank or whitespace-only content is refused; the whole body is stored as a copy,
            // with userId "" when nobody is signed in.
            if (c.body.optString("content").trim().isEmpty()) {
                throw c.fail(1, "请输入反馈内容");
            }
            Store.table("feedbacks").put(Store.nextId(), new JSONObject(c.body.toString()).put("userId", c.userId == null ? "" : c.userId));
            return null;
        });
        ApiServer.post("/favorite/doctorfavorite/list.json", true, c -> {
            JSONArray doctors = Store.catalogue.getJSONArray("doctors");
            JSONArray mine = new JSONArray();
            for (int i = 0; i < doctors.length(); i++) {
                JSONObject d = doctors.getJSONObject(i);
                // Walks the catalogue, so a followed doctor missing from the catalogue is not
                // listed; patientCount is always "0" and the academic title always empty.
                if (Store.table("doctorFavorites").containsKey(c.userId + "/" + d.getString("doctorId"))) {
                    mine.put(new JSONObject().put("doctorId", d.getString("doctorId")).put("hospitalId", d.optString("hospitalId"))
                            .put("hospitalName", d.optString("hospitalName")).put("doctorName", d.getString("doctorName"))
                            .put("doctorTechnicalTitle", d.optString("title")).put("doctorAcademicTitle", "")
                            .put("departmentId", d.optString("deptId")).put("departmentName", d.optString("deptName"))
                            .put("doctorPhoto", d.optString("image")).put("patientCount", "0").put("feature", d.optString("goodAt")));
                }
            }
            return ApiServer.page(mine, c.body);
        });
        ApiServer.post("/favorite/hospitalfavorite/list.json", true, c -> {
            JSONArray hospitals = Store.catalogue.getJSONArray("hospitals");
            JSONArray mine = new JSONArray();
            for (int i = 0; i < hospitals.length(); i++) {
                JSONObject h = hospitals.getJSONObject(i);
                // Rows follow catalogue order and carry the hospital id under both id and
                // hospitalId.
                if (Store.table("hospitalFavorites").containsKey(c.userId + "/" + h.getString("hospitalId"))) {
                    mine.put(new JSONObject().put("id", h.getString("hospitalId")).put("hospitalId", h.getString("hospitalId"))
                            .put("hospitalName", h.getString("hospitalName")).put("hospitalLevel", h.optString("hospitalLevel"))
                            .put("hospitalPatientNum", h.optInt("patientCount")).put("hospitalPhoto", h.optString("hospitalPhoto")));
                }
            }
            return ApiServer.page(mine, c.body);
        });
        ApiServer.post("/favorite/hospitalfavorite/cancel.json", true, c -> {
            // remove gives null when the user did not follow that hospital, which becomes the
            // error.
            if (Store.table("hospitalFavorites").remove(c.userId + "/" + c.body.optString("hospitalId")) == null) {
                throw c.fail(1, "未关注该医院");
            }
            return null;
        });
        ApiServer.post("/common/finddoctor/findbymobile.json", false, c -> {
            JSONObject d = BookingHandlers.find("doctors", "mobile", c.body.optString("mobile"));
            // An unknown mobile answers with empty ids, not an error.
            return d == null ? new JSONObject().put("expertId", "").put("hospitalId", "")
                    : new JSONObject().put("expertId", d.getString("expertId")).put("hospitalId", d.optString("hospitalId"));
        });
        ApiServer.post("/healthrecords/existrecord.json", true, c -> {
            JSONObject p = patient(c);
            // The trailing slash keeps patient 1 from matching the keys of patient 12.
            String prefix = p.getString("id") + "/";
            boolean any = Store.table("dossiers").keySet().stream().anyMatch(k -> k.startsWith(prefix));
            return new JSONObject().put("name", p.optString("name")).put("existStatus", any ? 1 : 0)
                    .put("age", ConsultHandlers.age(p.optString("birthday"))).put("gender", p.optInt("sex"));
        });
        ApiServer.post("/healthrecords/detaillist.json", true, c -> {
            JSONObject p = patient(c);
            JSONArray elements = Store.catalogue.getJSONArray("dossierElements");
            JSONArray items = new JSONArray();
            StringBuilder summary = new StringBuilder();
            for (int i = 0; i < elements.length(); i++) {
                JSONObject e = elements.getJSONObject(i);
                String chosen = chosen(element(p.getString("id"), e));
                // Only elements with something chosen go into the summary, as "name：choices"
                // joined by "；"; an element's description is replaced by its choices when there
                // are any.
                if (!chosen.isEmpty()) {
                    summary.append(summary.length() == 0 ? "" : "；").append(e.getString("elementName")).append("：").append(chosen);
                }
                items.put(new JSONObject().put("elementId", e.getString("elementId")).put("elementName", e.getString("elementName"))
                        .put("elementDesc", chosen.isEmpty() ? e.optString("elementDesc") : chosen));
            }
            return new JSONObject().put("title", "健康档案").put("subtitle", p.optString("name"))
                    .put("typeCode", String.valueOf(p.optInt("sex", 1))).put("typeId", p.getString("id"))
                    .put("summary", summary.toString()).put("items", items);
        });
        ApiServer.post("/healthrecords/elementbyid.json", true, c -> {
            JSONObject p = patient(c);
            // The element's tags from the catalogue with this patient's saved selections and texts
            // merged in.
            return new JSONObject().put("items", element(p.getString("id"), template(c)).getJSONArray("tags"));
        });
        ApiServer.post("/healthrecords/saveelement.json", true, c -> {
            JSONObject p = patient(c);
            JSONObject e = template(c);
            JSONArray saved = c.body.optJSONArray("items");
            // A missing items array is refused; an empty one is stored, which still counts as a
            // record for existrecord.
            if (saved == null) {
                throw c.fail(1, "请填写档案内容");
            }
            // Replaces the whole saved element; the items are stored as sent, without checking
            // them against the template's tags.
            Store.table("dossiers").put(p.getString("id") + "/" + e.getString("elementId"), new JSONObject().put("items", saved));
            return null;
        });
        // The doctor and hospital counts are the user's keys in the two favourite tables.
        ApiServer.post("/user/profile/getuserstat.json", true, c -> new JSONObject()
                .put("contactCount", Store.table("patients").values().stream()
                        .filter(p -> c.userId.equals(p.optString("userId"))).count())
                .put("attentionDoctorCount", owned("doctorFavorites", c.userId))
                .put("attentionOtherCount", owned("hospitalFavorites", c.userId)));
    }

    /**
     * A consult of the given type (0 image-text, 1 phone, 3 online visit) as a My consults row; a finished one
     * reads commentStatus 1 until its rating is stored (ConsultHandlers' submit), 2 after.
     */
    static JSONObject consultRow(JSONObject r, int type) throws Exception {
        // Null when the doctor is unknown, so doctorName falls back to "" when the record has
        // none.
        JSONObject doctor = ConsultHandlers.doctor(r.optString("doctorId"));
        // diseaseName falls back to the record's "disease" and orderTime from consultDateTime to
        // scheduleDate, as the three tables store them under different names.
        return new JSONObject().put("consultId", r.getLong("consultId")).put("consultType", type)
                .put("consultObject", r.optInt("consultObject", 1)).put("content", r.optString("content"))
                .put("doctorId", r.optString("doctorId")).put("doctorName", r.optString("doctorName", doctor != null ? doctor.optString("doctorName") : ""))
                .put("patientId", r.optLong("patientId")).put("patientName", r.optString("patientName"))
                .put("patientSex", r.optInt("patientSex")).put("diseaseName", r.optString("diseaseName", r.optString("disease")))
                .put("orderTime", r.optString("consultDateTime", r.optString("scheduleDate")))
                .put("orderStatus", state(r, type)).put("payStatus", r.optInt("isPay")).put("patientRead", 1)
                .put("prescriptionId", r.optString("prescriptionId"))
                .put("commentStatus", state(r, type) != 2 ? 0 : Store.table("consultComments").containsKey(r.optString("consultId")) ? 2 : 1);
    }

    /**
     * A consult's state as My consults reads it (0 replied or under way, 1 unpaid or waiting, 2 finished, 3 closed),
     * from an image consult's status (ConsultHandlers), a phone order's or a visit's detail status.
     */
    private static int state(JSONObject r, int type) {
        // Image consults map their own status; phone orders and visits first go through their
        // detail status.
        int s = type == 1 ? DoctorHandlers.phoneStatus(r) : type == 3 ? InternetHospitalHandlers.visitStatus(r) : r.optInt("status");
        if (type == 0) {
            // Example: status 2 gives 0, 8 gives 3, any other from 4 up (say 5) gives 2, and 0, 1,
            // 3 or below give 1.
            return s == 2 ? 0 : s == 8 ? 3 : s >= 4 ? 2 : 1;
        }
        // unpaid: a phone order's 0, a visit's -1; a phone order's call under way: its 4
        return type == 1 && s == 0 || s == -1 ? 1 : type == 1 && s == 4 ? 0 : s;
    }

    /** The reviewer's decision on a patient's verification under review: verified, or refused with a remark. */
    public static void review(String patientId, boolean verified, String remark) throws Exception {
        JSONObject p = Store.table("patients").get(patientId);
        // An unknown patient or one not under review is left as is; the remark is stored as
        // auditDesc whether verified (1) or refused (4).
        if (p != null && p.optInt("realNameStatus") == 3) {
            realName(p.put("auditDesc", remark), verified ? 1 : 4);
        }
    }

    private static JSONArray images(JSONObject p) {
        // Never null, so callers can take its length and index it directly.
        return p.optJSONArray("certImages") == null ? new JSONArray() : p.optJSONArray("certImages");
    }

    private static JSONObject realName(JSONObject p, int status) throws Exception {
        // Sets the status and its description together and returns the same object, so callers can
        // chain on it.
        return p.put("realNameStatus", status).put("realNameStatusDesc", REAL_NAME_DESC[status]);
    }

    /** Records of a table keyed "userId/..." that belong to the user. */
    private static long owned(String table, String userId) {
        // The prefix ends with "/" so user 1 does not count the keys of user 12.
        return Store.table(table).keySet().stream().filter(k -> k.startsWith(userId + "/")).count();
    }

    private static JSONObject patient(ApiServer.Call c) throws ApiServer.ApiException {
        // Looks the patient up by the body's "patientId", where own() uses "id"; both refuse a
        // patient of another user.
        JSONObject p = Store.table("patients").get(c.body.optString("patientId"));
        if (p == null || !c.userId.equals(p.optString("userId"))) {
            throw c.fail(1, "就诊人不存在");
        }
        return p;
    }

    private static JSONObject template(ApiServer.Call c) throws Exception {
        // Looks the element up in the catalogue's dossierElements by elementId.
        JSONObject e = BookingHandlers.find("dossierElements", "elementId", c.body.optString("elementId"));
        if (e == null) {
            throw c.fail(1, "档案项不存在");
        }
        return e;
    }

    /** The element's tags with the patient's saved choices (isSelect) and texts filled in. */
    private static JSONObject element(String patientId, JSONObject template) throws Exception {
        // Works on a copy made through toString, so merging saved choices never alters the
        // catalogue's template.
        JSONObject e = new JSONObject(template.toString());
        JSONObject saved = Store.table("dossiers").get(patientId + "/" + e.getString("elementId"));
        JSONArray tags = e.getJSONArray("tags");
        // With nothing saved the loop does not run and the template comes back with its own
        // isSelect values.
        for (int i = 0; saved != null && i < tags.length(); i++) {
            JSONObject tag = tags.getJSONObject(i);
            JSONArray savedTags = saved.getJSONArray("items");
            for (int j = 0; j < savedTags.length(); j++) {
                JSONObject st = savedTags.getJSONObject(j);
                if (st.optString("tagId").equals(tag.optString("tagId"))) {
                    tag.put("textContent", st.optString("textContent"));
                    // Saved option ids are matched as quoted strings in the array's text:
                    // ["3","5"] selects item 5, but ids saved as numbers, [3,5], select nothing.
                    String ids = st.optJSONArray("items") == null ? "" : st.getJSONArray("items").toString();
                    JSONArray options = tag.getJSONArray("items");
                    // Every option of a matched tag is set, so an option saved earlier and not
                    // sent again is unselected.
                    for (int k = 0; k < options.length(); k++) {
                        JSONObject o = options.getJSONObject(k);
                        o.put("isSelect", ids.contains("\"" + o.optString("itemId") + "\"") ? 1 : 0);
                    }
                }
            }
        }
        return e;
    }

    /** What the patient chose or wrote in an element, as one line ("" when nothing). */
    private static String chosen(JSONObject element) throws Exception {
        StringBuilder b = new StringBuilder();
        JSONArray tags = element.getJSONArray("tags");
        // Per tag, selected item names come first and the tag's text after, all joined by "、"
        // across tags.
        for (int i = 0; i < tags.length(); i++) {
            JSONArray options = tags.getJSONObject(i).getJSONArray("items");
            for (int k = 0; k < options.length(); k++) {
                if (options.getJSONObject(k).optInt("isSelect") == 1) {
                    b.append(b.length() == 0 ? "" : "、").append(options.getJSONObject(k).getString("itemName"));
                }
            }
            String text = tags.getJSONObject(i).optString("textContent");
            if (!text.isEmpty()) {
                b.append(b.length() == 0 ? "" : "、").append(text);
            }
        }
        return b.toString();
    }

    private static JSONObject own(ApiServer.Call c) throws ApiServer.ApiException {
        // Looks the patient up by the body's "id"; unknown or another user's patient both fail
        // with the same message.
        JSONObject p = Store.table("patients").get(c.body.optString("id"));
        if (p == null || !c.userId.equals(p.optString("userId"))) {
            throw c.fail(1, "就诊人不存在");
        }
        return p;
    }

    private static void copy(JSONObject from, JSONObject to) throws Exception {
        for (String k : CONTACT_FIELDS) {
            // Only keys present in the body are written, so an update that leaves a field out
            // keeps its old value.
            if (from.has(k)) {
                to.put(k, from.get(k));
            }
        }
    }

    private static void clearDefault(String userId) throws Exception {
        for (JSONObject p : Store.table("patients").values()) {
            // Sets isDefault 0 on every patient of the user, including the one being saved if it
            // is already stored.
            if (userId.equals(p.optString("userId"))) {
                p.put("isDefault", 0);
            }
        }
    }
}
