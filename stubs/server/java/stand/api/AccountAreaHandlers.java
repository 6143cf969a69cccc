/*
 * Account-area paths of the API stand-in beyond AccountHandlers: the user's patients (contacts)
 * kept per user in Store.table("patients"); the province/city list from the catalogue; the
 * personal centre's counters; a booking's detail for My orders;
 * My consults over the consult areas' tables; feedback kept in Store.table("feedbacks");
 * the followed doctors (DoctorHandlers keeps the follows).
 */
package stand.api;

import org.json.JSONArray;
import org.json.JSONObject;

class AccountAreaHandlers {
    private static final String[] CONTACT_FIELDS = {"name", "cardNo", "cardType", "mobile", "sex", "birthday",
            "isDefault", "provinceId", "cityId"};

    static final int PAY_SECONDS = 15 * 60;
    private static final String[] CONSULT_TABLES = {"consults", "phoneConsults", "treatments"};

    static void register() {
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
            JSONObject p = new JSONObject().put("id", id).put("userId", c.userId).put("realNameStatus", 0);
            copy(c.body, p);
            if (p.optInt("isDefault") == 1) {
                clearDefault(c.userId);
            }
            Store.table("patients").put(id, p);
            return new JSONObject().put("patientId", id);
        });
        ApiServer.post("/patient/update.json", true, c -> {
            JSONObject p = own(c);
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
        ApiServer.post("/patient/getpatientbyid.json", true, c -> new JSONObject(own(c).toString()));
        ApiServer.post("/common/area/allarealist.json", false, c -> {
            JSONArray areas = Store.catalogue.getJSONArray("areas");
            JSONArray provinces = new JSONArray();
            for (int i = 0; i < areas.length(); i++) {
                JSONObject p = areas.getJSONObject(i);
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
            if (o == null || !c.userId.equals(o.optString("userId"))) {
                throw c.fail(1, "订单不存在");
            }
            // BookingHandlers keeps "1" booked and "0" cancelled; the detail screen reads 0 as
            // waiting for payment (with the pay countdown of "expire" seconds) and 3 as cancelled.
            int status = "0".equals(o.optString("orderStatus")) ? 3
                    : o.optInt("payStatus") == 0 && o.optInt("clinicFee") > 0 ? 0 : o.optInt("orderStatus");
            String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
            return new JSONObject(o.toString()).put("bizId", o.getString("orderNo")).put("bizCode", c.body.optString("bizCode"))
                    .put("clinicFee", o.optInt("clinicFee")).put("orderStatus", status).put("expire", PAY_SECONDS)
                    .put("serverTime", now).put("payState", o.optInt("payStatus"));
        });
        ApiServer.post("/consult/consultorder/list.json", true, c -> {
            JSONArray types = c.body.optJSONArray("consultTypes");
            JSONArray mine = new JSONArray();
            for (int i = 0; i < CONSULT_TABLES.length; i++) {
                if (types != null && !types.toString().matches(".*\\b" + (i == 2 ? 3 : i) + "\\b.*")) {
                    continue;
                }
                for (JSONObject r : Store.table(CONSULT_TABLES[i]).values()) {
                    if (c.userId.equals(r.optString("userId"))) {
                        mine.put(consultRow(r, i == 2 ? 3 : i));
                    }
                }
            }
            return ApiServer.page(mine, c.body);
        });
        ApiServer.post("/consult/consultorder/consultstatuscount.json", true, c -> {
            int[] n = new int[CONSULT_TABLES.length];
            for (int i = 0; i < n.length; i++) {
                n[i] = (int) Store.table(CONSULT_TABLES[i]).values().stream()
                        .filter(r -> c.userId.equals(r.optString("userId"))).count();
            }
            return new JSONObject().put("totalCount", n[0] + n[1] + n[2]).put("imageTextCount", n[0])
                    .put("phoneCount", n[1]).put("diagnosisCount", n[2]);
        });
        ApiServer.post("/common/feedback/submit.json", false, c -> {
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
        ApiServer.post("/user/profile/getuserstat.json", true, c -> new JSONObject()
                .put("contactCount", Store.table("patients").values().stream()
                        .filter(p -> c.userId.equals(p.optString("userId"))).count())
                .put("attentionDoctorCount", owned("doctorFavorites", c.userId))
                .put("attentionOtherCount", owned("hospitalFavorites", c.userId)));
    }

    /** A consult of the given type (0 image-text, 1 phone, 3 online visit) as a My consults row. */
    private static JSONObject consultRow(JSONObject r, int type) throws Exception {
        return new JSONObject().put("consultId", r.getLong("consultId")).put("consultType", type)
                .put("consultObject", r.optInt("consultObject", 1)).put("content", r.optString("content"))
                .put("doctorId", r.optString("doctorId")).put("doctorName", r.optString("doctorName"))
                .put("patientId", r.optLong("patientId")).put("patientName", r.optString("patientName"))
                .put("patientSex", r.optInt("patientSex")).put("diseaseName", r.optString("diseaseName", r.optString("disease")))
                .put("orderTime", r.optString("consultDateTime", r.optString("scheduleDate")))
                .put("orderStatus", r.optInt("status")).put("payStatus", r.optInt("isPay")).put("patientRead", 1);
    }

    /** Records of a table keyed "userId/..." that belong to the user. */
    private static long owned(String table, String userId) {
        return Store.table(table).keySet().stream().filter(k -> k.startsWith(userId + "/")).count();
    }

    private static JSONObject own(ApiServer.Call c) throws ApiServer.ApiException {
        JSONObject p = Store.table("patients").get(c.body.optString("id"));
        if (p == null || !c.userId.equals(p.optString("userId"))) {
            throw c.fail(1, "就诊人不存在");
        }
        return p;
    }

    private static void copy(JSONObject from, JSONObject to) throws Exception {
        for (String k : CONTACT_FIELDS) {
            if (from.has(k)) {
                to.put(k, from.get(k));
            }
        }
    }

    private static void clearDefault(String userId) throws Exception {
        for (JSONObject p : Store.table("patients").values()) {
            if (userId.equals(p.optString("userId"))) {
                p.put("isDefault", 0);
            }
        }
    }
}
