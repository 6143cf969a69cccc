/*
 * Hospital paths of the API stand-in: a hospital's detail and statistics, following it
 * (Store.table("hospitalFavorites")), its home and guide pages (GET /h5/hospital-home.html?param=ID,
 * /h5/hospital/guide/ID), medical cards (Store.table("cards")), and what the hospital holds for the
 * cards of the user's patients: reports and prescriptions (catalogue "hospitalReports",
 * "hospitalRecipes"), the waiting queue of the user's bookings, and the in-hospital navigation
 * (catalogue "navigation"). Reports and prescriptions saved into a case go onto the clinic record
 * (Store.table("clinics")), whose list by patient is served here too.
 */
package stand.api;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

class HospitalHandlers {

    static void register() {
        ApiServer.post("/hospital/hospitaldetail/getinfobyid.json", false, c -> {
            JSONObject h = hospital(c, c.body.optString("hospitalId"));
            return new JSONObject(h.toString()).put("hospitalPhoto", ApiServer.baseUrl() + h.optString("hospitalPhoto"))
                    .put("hospitalHeadBgPic", "");
        });
        ApiServer.post("/hospital/hospitaldetail/getstatbyhospitalid.json", false, c -> {
            JSONObject h = hospital(c, c.body.optString("hospitalId"));
            return new JSONObject().put("patientCount", h.optInt("patientCount")).put("orderCount", h.optInt("orderCount"))
                    .put("attitudeRate", h.optInt("attitudeRate")).put("effectRate", h.optInt("effectRate"))
                    .put("commentCount", h.optInt("commentCount"));
        });
        ApiServer.post("/favorite/hospitalfavorite/add.json", true, c -> {
            JSONArray ids = c.body.optJSONArray("hospitalIds");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                hospital(c, ids.getString(i));
            }
            for (int i = 0; ids != null && i < ids.length(); i++) {
                Store.table("hospitalFavorites").put(c.userId + "/" + ids.getString(i), new JSONObject());
            }
            return null;
        });
        ApiServer.get("/h5/hospital-home", HospitalHandlers::homePage);
        ApiServer.get("/h5/hospital/guide/", HospitalHandlers::guidePage);
        ApiServer.post("/card/add.json", true, c -> {
            JSONObject p = patient(c, c.body.optString("patientId"));
            if (c.body.optString("medicalCard").isEmpty()) {
                throw c.fail(1, "就诊卡号不能为空");
            }
            // a self-pay card ("3") is the hospital's own; a medical insurance card ("1") holds everywhere
            String hospitalId = c.body.optString("hospitalId", "");
            Store.table("cards").put(p.getString("id") + "/" + hospitalId + "/" + c.body.getString("medicalCard"),
                    new JSONObject().put("patientId", p.getString("id")).put("hospitalId", hospitalId)
                            .put("medicalCard", c.body.getString("medicalCard")).put("cardType", c.body.optString("cardType")));
            return null;
        });
        ApiServer.post("/report/reportlist.json", true, c -> {
            JSONArray items = new JSONArray();
            for (JSONObject p : patients(c)) {
                JSONArray reports = new JSONArray();
                for (JSONObject r : held(p, "hospitalReports", c.body.optString("hospitalId"))) {
                    reports.put(new JSONObject().put("reportId", r.getString("reportId")).put("reportName", r.getString("reportName"))
                            .put("reportType", r.getString("reportType")).put("reportTime", r.getString("reportTime")));
                }
                items.put(new JSONObject().put("patientName", p.optString("name")).put("items", reports));
            }
            return new JSONObject().put("items", items);
        });
        ApiServer.post("/report/textdetail.json", true, c -> {
            for (JSONObject p : patients(c)) {
                for (JSONObject r : held(p, "hospitalReports", c.body.optString("hospitalId"))) {
                    if (r.getString("reportId").equals(c.body.optString("reportId"))) {
                        return new JSONObject(r.toString()).put("userName", p.optString("name"))
                                .put("sex", p.optInt("sex") == 2 ? "女" : "男").put("age", age(p.optString("birthday")));
                    }
                }
            }
            throw c.fail(1, "报告不存在");
        });
        ApiServer.post("/recipe/list.json", true, c -> {
            JSONArray list = new JSONArray();
            for (JSONObject p : patients(c)) {
                JSONArray recipes = new JSONArray();
                for (JSONObject r : held(p, "hospitalRecipes", c.body.optString("hospitalId"))) {
                    recipes.put(new JSONObject().put("recipeId", r.getString("recipeId")).put("doctorName", r.getString("doctorName"))
                            .put("chargeTime", r.getString("chargeTime")));
                }
                list.put(new JSONObject().put("patientId", p.getString("id")).put("patientName", p.optString("name")).put("recipeList", recipes));
            }
            return new JSONObject().put("patientRecipeList", list);
        });
        ApiServer.post("/recipe/detail.json", true, c -> {
            for (JSONObject p : patients(c)) {
                for (JSONObject r : held(p, "hospitalRecipes", c.body.optString("hospitalId"))) {
                    if (r.getString("recipeId").equals(c.body.optString("recipeId"))) {
                        return new JSONObject().put("items", r.getJSONArray("items"));
                    }
                }
            }
            throw c.fail(1, "处方不存在");
        });
        ApiServer.post("/report/save.json", true, c -> saveInto(c, "reports", "hospitalReports", "reportId"));
        ApiServer.post("/recipe/save.json", true, c -> saveInto(c, "recipes", "hospitalRecipes", "recipeId"));
        ApiServer.post("/patientmedical/dossier/list.json", true, c -> {
            JSONArray items = new JSONArray();
            for (JSONObject clinic : Store.table("clinics").values()) {
                if (c.userId.equals(clinic.optString("userId")) && clinic.optString("patientId").equals(c.body.optString("patientId"))) {
                    JSONObject p = Store.table("patients").get(clinic.optString("patientId"));
                    items.put(new JSONObject().put("dossierId", clinic.getString("id")).put("clinicDate", clinic.optString("clinicDate"))
                            .put("clinicWeek", clinic.optString("clinicWeek")).put("clinicApm", clinic.optInt("clinicApm"))
                            .put("patientId", clinic.optString("patientId")).put("doctorName", clinic.optString("doctorName"))
                            .put("hospDeptName", clinic.optString("hospDeptName")).put("hospitalName", clinic.optString("hospitalName"))
                            .put("state", 0).put("diseaseName", clinic.optString("diseaseName"))
                            .put("patientName", p == null ? "" : p.optString("name")));
                }
            }
            return ApiServer.page(items, c.body);
        });
        ApiServer.post("/wait/list.json", true, c -> {
            // the queue of each booking the user holds at the hospital for a patient with a card there
            JSONArray items = new JSONArray();
            for (JSONObject o : Store.table("orders").values()) {
                JSONObject p = Store.table("patients").get(o.optString("patientId"));
                if (!c.userId.equals(o.optString("userId")) || "0".equals(o.optString("orderStatus")) || p == null
                        || !o.optString("hospitalId").equals(c.body.optString("hospitalId")) || cards(p, o.getString("hospitalId")).isEmpty()) {
                    continue;
                }
                int seq = 1;
                for (JSONObject other : Store.table("orders").values()) {
                    seq += other.optString("shiftCaseId").equals(o.optString("shiftCaseId")) && !"0".equals(other.optString("orderStatus"))
                            && other.optString("orderNo").compareTo(o.getString("orderNo")) < 0 ? 1 : 0;
                }
                JSONObject dept = BookingHandlers.find("departments", "deptId", o.optString("hospDeptId"));
                items.put(new JSONObject().put("name", p.optString("name")).put("deptName", o.optString("hospDeptName"))
                        .put("mySeq", String.valueOf(seq)).put("currentSeq", "0").put("state", "1")
                        .put("waitingNum", String.valueOf(seq - 1)).put("predictTime", (seq - 1) * 10 + "分钟")
                        .put("waitingRoomAddress", dept == null ? "" : dept.optString("waitingRoom")));
            }
            return new JSONObject().put("items", items);
        });
        ApiServer.post("/hospital/navigation/detail.json", false, c -> {
            hospital(c, c.body.optString("hospitalId"));
            JSONObject n = BookingHandlers.find("navigation", "hospitalId", c.body.optString("hospitalId"));
            return n == null ? new JSONObject().put("navigationId", "").put("explain", "").put("photo", "")
                    : new JSONObject().put("navigationId", n.getString("navigationId")).put("explain", n.getString("explain"))
                            .put("photo", ApiServer.baseUrl() + n.getString("photo"));
        });
        ApiServer.post("/hospital/navigation/detaillist.json", false, c -> {
            JSONObject n = BookingHandlers.find("navigation", "navigationId", c.body.optString("navigationId"));
            if (n == null) {
                throw c.fail(1, "导航不存在");
            }
            JSONArray items = new JSONArray();
            for (int i = 0; i < n.getJSONArray("floors").length(); i++) {
                JSONObject f = n.getJSONArray("floors").getJSONObject(i);
                items.put(new JSONObject(f.toString()).put("photo", ApiServer.baseUrl() + f.getString("photo")));
            }
            return new JSONObject().put("items", items);
        });
    }

    private static JSONObject hospital(ApiServer.Call c, String id) throws Exception {
        JSONObject h = BookingHandlers.find("hospitals", "hospitalId", id);
        if (h == null) {
            throw c.fail(1, "医院不存在");
        }
        return h;
    }

    private static JSONObject patient(ApiServer.Call c, String id) throws Exception {
        JSONObject p = Store.table("patients").get(id);
        if (p == null || !c.userId.equals(p.optString("userId"))) {
            throw c.fail(1, "请选择就诊人");
        }
        return p;
    }

    private static java.util.List<JSONObject> patients(ApiServer.Call c) {
        java.util.List<JSONObject> mine = new java.util.ArrayList<>();
        for (JSONObject p : Store.table("patients").values()) {
            if (c.userId.equals(p.optString("userId"))) {
                mine.add(p);
            }
        }
        return mine;
    }

    /** The patient's card numbers that the hospital reads: its own cards and insurance cards. */
    private static java.util.Set<String> cards(JSONObject p, String hospitalId) throws Exception {
        java.util.Set<String> out = new java.util.HashSet<>();
        for (JSONObject card : Store.table("cards").values()) {
            if (card.getString("patientId").equals(p.optString("id"))
                    && (card.getString("hospitalId").isEmpty() || card.getString("hospitalId").equals(hospitalId))) {
                out.add(card.getString("medicalCard"));
            }
        }
        return out;
    }

    /** The catalogue's records of a list that the hospital holds under the patient's cards. */
    private static java.util.List<JSONObject> held(JSONObject p, String list, String hospitalId) throws Exception {
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        java.util.Set<String> cards = cards(p, hospitalId);
        for (JSONObject r : BookingHandlers.list(list)) {
            if (r.getString("hospitalId").equals(hospitalId) && cards.contains(r.getString("medicalCard"))) {
                out.add(r);
            }
        }
        return out;
    }

    /** Saves a report or prescription the patient's cards hold into one of the user's clinic records. */
    private static JSONObject saveInto(ApiServer.Call c, String field, String list, String idKey) throws Exception {
        JSONObject clinic = Store.table("clinics").get(c.body.optString("dossierId"));
        JSONObject p = patient(c, c.body.optString("patientId"));
        if (clinic == null || !c.userId.equals(clinic.optString("userId"))) {
            throw c.fail(1, "病历不存在");
        }
        for (JSONObject r : BookingHandlers.list(list)) {
            if (r.getString(idKey).equals(c.body.optString(idKey)) && cards(p, r.getString("hospitalId")).contains(r.getString("medicalCard"))) {
                if (clinic.optJSONArray(field) == null) {
                    clinic.put(field, new JSONArray());
                }
                clinic.getJSONArray(field).put(r.getString(idKey));
                return null;
            }
        }
        throw c.fail(1, "记录不存在");
    }

    private static String age(String birthday) {
        return birthday.length() < 4 ? "" : String.valueOf(java.time.Year.now().getValue() - Integer.parseInt(birthday.substring(0, 4)));
    }

    /** The hospital's home page: its catalogue entry and departments. */
    private static void homePage(HttpExchange ex) throws java.io.IOException {
        String id = WebHandlers.query(ex, "param");
        try {
            JSONObject h = BookingHandlers.find("hospitals", "hospitalId", id);
            if (h == null) {
                send(ex, 404, "");
                return;
            }
            StringBuilder depts = new StringBuilder();
            for (JSONObject d : BookingHandlers.list("departments")) {
                if (id.equals(d.optString("hospitalId"))) {
                    depts.append("<li>").append(d.optString("deptName")).append("</li>");
                }
            }
            send(ex, 200, "<html><head><meta charset=\"utf-8\"><title>" + h.getString("hospitalName") + "</title></head><body><h1>"
                    + h.getString("hospitalName") + "</h1><p>" + h.optString("hospitalLevel") + "</p><p>" + h.optString("hospitalAddress")
                    + "</p><p>" + h.optString("hospitalPhone") + "</p><p>" + h.optString("hospitalIntroduction") + "</p><ul>" + depts
                    + "</ul></body></html>");
        } catch (Exception e) {
            throw new java.io.IOException(e);
        }
    }

    /** The hospital's guide page: how to get there and its navigation note. */
    private static void guidePage(HttpExchange ex) throws java.io.IOException {
        String id = ex.getRequestURI().getPath().substring("/h5/hospital/guide/".length());
        try {
            JSONObject h = BookingHandlers.find("hospitals", "hospitalId", id);
            JSONObject n = BookingHandlers.find("navigation", "hospitalId", id);
            if (h == null) {
                send(ex, 404, "");
                return;
            }
            send(ex, 200, "<html><head><meta charset=\"utf-8\"><title>" + h.getString("hospitalName") + "</title></head><body><h1>"
                    + h.getString("hospitalName") + "</h1><p>" + h.optString("hospitalAddress") + "</p><p>" + h.optDouble("hospitalLatitude")
                    + "," + h.optDouble("hospitalLongitude") + "</p><p>" + (n == null ? "" : n.optString("explain")) + "</p></body></html>");
        } catch (Exception e) {
            throw new java.io.IOException(e);
        }
    }

    /** An HTML page, as the stand-in's H5 pages are sent. */
    static void send(HttpExchange ex, int status, String html) throws java.io.IOException {
        ApiServer.send(ex, status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
