/*
 * Search paths of the API stand-in (replaces the backend's search service): hot words, suggestions
 * and the merged search over the catalogue (stubs/server/data/catalogue.json); each query is kept in
 * Store.table("searches") so the hot words follow what users look for. Consult search runs over the
 * consults users submitted (Store.table("consults")). The discovery tab's menu comes from the
 * catalogue's "discoveryMenus"; the disease library (departments, typical people, their diseases,
 * disease search) from the catalogue's "diseases", "departments" and "typicalPeople"; medicine
 * search over the drugs of the catalogue's "prescriptions"; expert teams from its "doctorTeams". The
 * disease home gets its counts of doctors, teams, hospitals and medicines, and its articles (the
 * doctors' articles among the catalogue's "publishes"); a disease answers its intro's address
 * (/h5/disease/ID.html). The merged result shows a module's first rows (three diseases, four drugs,
 * one of the others) with hasMore when more matched; its drugs are those whose name or maker holds
 * the query. Doctor search filters by
 * query, department, hospital, area, excluded doctor, academic title, hospital level, consult type,
 * appointments (contract: an open schedule), online consult (consult: online hours, see
 * consultsOnline) and clinic days (clinicDates, yyyy-MM-dd,...: a schedule on one of them), and its
 * dynamicFilter offers the clinic days, the department tree, the titles and the consult
 * types. The doctor search's header: the general doctor card (the catalogue's "virtualDoctor") and the
 * banners (its "businessAdvs", each with the page it opens).
 */
package stand.api;

import org.json.JSONArray;
import org.json.JSONObject;

class SearchHandlers {
    static void register() {
        ApiServer.post("/disease/deptdisease/deptlist.json", false, c -> {
            JSONArray items = new JSONArray();
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (JSONObject d : list("diseases")) {
                for (JSONObject dept : list("departments")) {
                    if (dept.getString("deptId").equals(d.getString("deptId")) && seen.add(dept.getString("deptId"))) {
                        items.put(new JSONObject().put("deptId", dept.getString("deptId")).put("deptName", dept.getString("deptName")).put("deptImage", ""));
                    }
                }
            }
            return new JSONObject().put("items", items);
        });
        ApiServer.post("/disease/typicalpeople/list.json", false, c -> {
            JSONArray items = new JSONArray();
            for (JSONObject t : list("typicalPeople")) {
                items.put(new JSONObject().put("typicalPeopleId", t.getLong("typicalPeopleId")).put("typicalPeopleName", t.getString("typicalPeopleName")).put("image", ""));
            }
            return new JSONObject().put("items", items);
        });
        ApiServer.post("/disease/deptdisease/diseaselist.json", false, c -> {
            JSONArray items = new JSONArray();
            for (JSONObject d : list("diseases")) {
                if (d.getString("deptId").equals(c.body.optString("deptId"))) {
                    items.put(disease(d));
                }
            }
            return new JSONObject().put("items", items);
        });
        ApiServer.post("/disease/typicalpeople/diseaselist.json", false, c -> {
            JSONArray items = new JSONArray();
            for (JSONObject t : list("typicalPeople")) {
                if (t.optString("typicalPeopleId").equals(c.body.optString("typicalPeopleId"))) {
                    for (JSONObject d : list("diseases")) {
                        if (t.getJSONArray("diseaseIds").toString().contains("\"" + d.getString("diseaseId") + "\"")) {
                            items.put(disease(d));
                        }
                    }
                }
            }
            return new JSONObject().put("items", items);
        });
        ApiServer.post("/disease/diseasesearch/list.json", false, c -> {
            String q = c.body.optString("q", "");
            JSONArray found = new JSONArray();
            for (JSONObject d : list("diseases")) {
                if (d.getString("diseaseName").contains(q) || d.getString("diseaseId").equals(c.body.optString("diseaseId"))) {
                    found.put(disease(d));
                }
            }
            return ApiServer.page(found, c.body);
        });
        ApiServer.post("/common/businessconfig/remindmenulist.json", false,
                c -> new JSONObject().put("items", Store.catalogue.getJSONArray("discoveryMenus")));
        ApiServer.post("/common/searchtopwords/list.json", false, c -> {
            JSONArray items = new JSONArray();
            for (JSONObject s : Store.table("searches").values()) {
                items.put(new JSONObject().put("word", s.getString("q")));
            }
            for (JSONObject d : list("diseases")) {
                items.put(new JSONObject().put("word", d.getString("diseaseName")));
            }
            return new JSONObject().put("items", items);
        });
        ApiServer.post("/common/searchsuggest/list.json", false, c -> {
            String q = c.body.optString("q", "");
            JSONArray items = new JSONArray();
            for (JSONObject d : list("diseases")) {
                if (!q.isEmpty() && d.getString("diseaseName").contains(q) && items.length() < c.body.optInt("limit", 10)) {
                    items.put(new JSONObject().put("uuid", d.getString("diseaseId")).put("name", d.getString("diseaseName")).put("type", "disease"));
                }
            }
            return new JSONObject().put("items", items);
        });
        ApiServer.post("/doctor/doctorsearch/list.json", false, c -> {
            String q = c.body.optString("q", "");
            String dept = c.body.optString("standardDepartment", c.body.optString("department", ""));
            String area = c.body.optString("area", "0").replaceAll("0+$", "");
            String titles = "," + c.body.optString("doctorTitle", "") + ",";
            JSONArray found = new JSONArray();
            for (JSONObject d : list("doctors")) {
                JSONObject h = java.util.Objects.requireNonNullElse(
                        BookingHandlers.find("hospitals", "hospitalId", d.optString("hospitalId")), new JSONObject());
                if ((q.isEmpty() || matches(d, q, "doctorName", "deptName", "goodAt", "hospitalName"))
                        && (dept.isEmpty() || dept.equals(d.optString("deptId")) || d.optString("deptName").contains(dept))
                        && !d.getString("doctorId").equals(c.body.optString("excludeDoctor"))
                        && (c.body.optString("hospital").isEmpty() || c.body.optString("hospital").equals(d.optString("hospitalId")))
                        && h.optString("areaId").startsWith(area)
                        && (titles.length() == 2 || titles.contains("," + (TITLES.indexOf(d.optString("title")) + 1) + ","))
                        && (!c.body.has("hospitalLevel") || c.body.optInt("hospitalLevel") == (LEVEL_33.equals(h.optString("hospitalLevel")) ? 33 : 0))
                        && (!c.body.has("consultTypes") || consultTypes(d).contains(c.body.optInt("consultTypes")))
                        && (!c.body.has("contract") || hasSchedule(d, s -> s.optInt("status") == 1 && s.optInt("orderNum") > 0))
                        && (!c.body.has("clinicDates") || hasSchedule(d, s -> ("," + c.body.optString("clinicDates") + ",").contains("," + s.optString("date") + ",")))
                        && (!c.body.has("consult") || consultsOnline(d))) {
                    found.put(new JSONObject().put("doctorId", d.getString("doctorId")).put("doctorName", d.getString("doctorName"))
                            .put("doctorPhoto", d.optString("image")).put("doctorTechnicalTitle", d.optString("title"))
                            .put("hospitalId", d.optString("hospitalId")).put("hospitalName", d.optString("hospitalName"))
                            .put("deptId", d.optString("deptId")).put("deptName", d.optString("deptName")).put("feature", d.optString("goodAt")));
                }
            }
            java.util.TreeSet<String> dates = new java.util.TreeSet<>();
            for (JSONObject sc : list("schedules")) {
                for (int i = 0; i < found.length(); i++) {
                    if (found.getJSONObject(i).getString("doctorId").equals(sc.optString("doctorId"))) {
                        dates.add(sc.optString("date"));
                    }
                }
            }
            JSONArray clinicDates = new JSONArray();
            for (String date : dates) {
                clinicDates.put(new JSONObject().put("clinicDate", date));
            }
            JSONArray deptTree = new JSONArray();
            java.util.Map<String, JSONArray> byParent = new java.util.LinkedHashMap<>();
            for (JSONObject x : list("departments")) {
                byParent.computeIfAbsent(x.optString("parentName"), k -> new JSONArray())
                        .put(new JSONObject().put("deptId", x.getString("deptId")).put("deptName", x.getString("deptName")));
            }
            for (java.util.Map.Entry<String, JSONArray> e : byParent.entrySet()) {
                deptTree.put(new JSONObject().put("name", e.getKey()).put("children", e.getValue()));
            }
            JSONArray titleList = new JSONArray();
            for (int i = 0; i < TITLES.size(); i++) {
                titleList.put(new JSONObject().put("titleId", i + 1).put("name", TITLES.get(i)));
            }
            JSONArray typeList = new JSONArray().put(new JSONObject().put("type", 1).put("name", "图文咨询"))
                    .put(new JSONObject().put("type", 2).put("name", "电话咨询")).put(new JSONObject().put("type", 3).put("name", "视频咨询"));
            return ApiServer.page(found, c.body).put("dynamicFilter", new JSONObject().put("clinicDateList", clinicDates)
                    .put("deptList", deptTree).put("academicTitleList", titleList).put("consultTypeList", typeList));
        });
        ApiServer.post("/consult/virtualdoctor/detail.json", false,
                c -> new JSONObject().put("virtualDoctor", Store.catalogue.getJSONObject("virtualDoctor")));
        ApiServer.post("/businessoperation/detaillist.json", false, c -> {
            JSONArray items = new JSONArray();
            for (JSONObject a : list("businessAdvs")) {
                // the app reads the picture from "name", the title from "icon" and opens "url"
                items.put(new JSONObject(a.toString()).put("name", ApiServer.baseUrl() + a.getString("name"))
                        .put("url", ApiServer.baseUrl() + a.getString("url")));
            }
            return new JSONObject().put("items", items);
        });
        ApiServer.post("/medicine/medicinesearch/list.json", false, c -> {
            String q = c.body.optString("q", "");
            java.util.Map<String, JSONObject> found = new java.util.LinkedHashMap<>();
            for (JSONObject p : list("prescriptions")) {
                for (int i = 0; i < p.getJSONArray("drugItems").length(); i++) {
                    JSONObject d = p.getJSONArray("drugItems").getJSONObject(i);
                    // a disease's name finds the drugs of the prescriptions for it, as its page counts them
                    if (d.getString("name").contains(q) || d.optString("manufacturer").contains(q)
                            || !q.isEmpty() && p.optString("doctorDiagnosis").contains(q)) {
                        found.put(d.getString("drugId"), new JSONObject().put("medicineId", d.getString("drugId"))
                                .put("medicineName", d.getString("name")).put("url", "http://" + c.exchange.getRequestHeaders().getFirst("Host") + "/h5/medicine/" + d.getString("drugId") + ".html"));
                    }
                }
            }
            return ApiServer.page(new JSONArray(found.values()), c.body);
        });
        ApiServer.post("/consult/consultsearch/list.json", false, c -> {
            String q = c.body.optString("q", "");
            JSONArray found = new JSONArray();
            for (JSONObject k : Store.table("consults").values()) {
                if (matches(k, q, "content", "diseaseName", "departmentName", "doctorName")) {
                    found.put(new JSONObject().put("consultId", k.optString("consultId")).put("doctorId", k.optString("doctorId"))
                            .put("title", k.optString("diseaseName")).put("summary", k.optString("content"))
                            .put("department", k.optString("departmentName")).put("doctorName", k.optString("doctorName"))
                            .put("doctorPhoto", k.optString("doctorPhoto")));
                }
            }
            JSONObject page = ApiServer.page(found, c.body);
            return page.put("consultList", page.remove("items"));
        });
        ApiServer.post("/common/mergesearch/list.json", false, c -> {
            String q = c.body.optString("q", "");
            String area = c.body.optString("area", "0");
            Store.table("searches").put(q, new JSONObject().put("q", q));
            JSONArray diseases = new JSONArray();
            for (JSONObject d : list("diseases")) {
                if (d.getString("diseaseName").contains(q)) {
                    diseases.put(new JSONObject().put("id", d.getString("diseaseId")).put("name", d.getString("diseaseName")));
                }
            }
            JSONArray experts = new JSONArray();
            for (JSONObject d : list("doctors")) {
                if (matches(d, q, "doctorName", "deptName", "goodAt", "hospitalName")) {
                    experts.put(new JSONObject().put("doctorId", d.getString("doctorId")).put("doctorName", d.getString("doctorName"))
                            .put("title", d.optString("title")).put("photo", d.optString("image"))
                            .put("specialty", d.optString("goodAt")).put("hospitalName", d.optString("hospitalName")));
                }
            }
            JSONArray hospitals = new JSONArray();
            for (JSONObject h : list("hospitals")) {
                if (matches(h, q, "hospitalName", "hospitalAddress") && ("0".equals(area) || h.optString("areaId").startsWith(area.replaceAll("0+$", "")))) {
                    hospitals.put(new JSONObject().put("hospitalId", h.getString("hospitalId")).put("hospitalName", h.getString("hospitalName"))
                            .put("address", h.optString("hospitalAddress")).put("logo", h.optString("hospitalPhoto"))
                            .put("levelName", h.optString("hospitalLevel")).put("level", h.optInt("level")).put("count", h.optInt("orderCount")));
                }
            }
            JSONArray consults = new JSONArray();
            for (JSONObject k : Store.table("consults").values()) {
                if (matches(k, q, "content", "diseaseName", "departmentName", "doctorName")) {
                    consults.put(new JSONObject().put("id", k.optString("consultId")).put("title", k.optString("diseaseName"))
                            .put("description", k.optString("content")).put("department", k.optString("departmentName"))
                            .put("doctorName", k.optString("doctorName")).put("avatarUrl", k.optString("doctorPhoto")));
                }
            }
            java.util.Map<String, JSONObject> drugs = new java.util.LinkedHashMap<>();
            for (JSONObject p : list("prescriptions")) {
                for (int i = 0; i < p.getJSONArray("drugItems").length(); i++) {
                    JSONObject d = p.getJSONArray("drugItems").getJSONObject(i);
                    if (matches(d, q, "name", "manufacturer")) {
                        drugs.put(d.getString("drugId"), new JSONObject().put("name", d.getString("name"))
                                .put("url", ApiServer.baseUrl() + "/h5/medicine/" + d.getString("drugId") + ".html"));
                    }
                }
            }
            java.util.List<JSONObject> teams = teams(q);
            JSONArray modules = new JSONArray();
            JSONObject out = new JSONObject();
            module(modules, out, "commonDiseaseList", diseases, 3);
            if (!teams.isEmpty()) {
                JSONObject t = teams.get(0);
                out.put("expertGroup", new JSONObject().put("name", t.getString("teamName")).put("subtitle", t.getString("teamIntroduction"))
                        .put("photo", "").put("url", "").put("areaId", t.getString("areaId")));
                modules.put(new JSONObject().put("type", "expertGroup").put("hasMore", teams.size() > 1).put("show", true));
            }
            module(modules, out, "expertList", experts, 1);
            module(modules, out, "hospitalList", hospitals, 1);
            module(modules, out, "consultList", consults, 1);
            module(modules, out, "medicineList", new JSONArray(drugs.values()), 4);
            return new JSONObject().put("assembleSearchRsVO", out.put("moduleShowRuleList", modules));
        });
        ApiServer.post("/disease/diseasesearch/statistics.json", false, c -> {
            String name = c.body.optString("diseaseName");
            java.util.Set<String> hospitalIds = new java.util.HashSet<>();
            int doctors = 0;
            for (JSONObject d : list("doctors")) {
                if (!name.isEmpty() && d.optString("goodAt").contains(name)) {
                    doctors++;
                    hospitalIds.add(d.optString("hospitalId"));
                }
            }
            java.util.Set<String> drugs = new java.util.HashSet<>();
            for (JSONObject p : list("prescriptions")) {
                for (int i = 0; !name.isEmpty() && p.optString("doctorDiagnosis").contains(name) && i < p.getJSONArray("drugItems").length(); i++) {
                    drugs.add(p.getJSONArray("drugItems").getJSONObject(i).getString("drugId"));
                }
            }
            return new JSONObject().put("doctorCount", "" + doctors).put("groupCount", "" + teams(name).size())
                    .put("hospitalCount", "" + hospitalIds.size()).put("medicineCount", "" + drugs.size());
        });
        ApiServer.post("/doctor/doctorarticlesearch/list.json", false, c -> {
            String q = c.body.optString("q", "");
            JSONArray found = new JSONArray();
            for (JSONObject p : list("publishes")) {
                if (p.getInt("contentType") == 2 && matches(p, q, "title", "content")) {
                    JSONObject d = java.util.Objects.requireNonNullElse(
                            BookingHandlers.find("doctors", "doctorId", p.getString("doctorId")), new JSONObject());
                    found.put(new JSONObject().put("articleId", p.getLong("publishId")).put("title", p.getString("title"))
                            .put("content", p.optString("content")).put("gmtModified", p.optString("publishDate")).put("reviewCount", "0")
                            .put("articleUrl", ApiServer.baseUrl() + "/h5/article.html?id=" + p.getLong("publishId"))
                            .put("doctorName", d.optString("doctorName")).put("doctorTitle", d.optString("title")));
                }
            }
            return ApiServer.page(found, c.body);
        });
        ApiServer.post("/common/keywordanalysis/detail.json", false, c -> {
            for (JSONObject d : list("diseases")) {
                if (d.getString("diseaseName").equals(c.body.optString("q"))) {
                    return new JSONObject().put("type", "disease");
                }
            }
            return new JSONObject().put("type", "");
        });
        ApiServer.post("/doctor/doctorteamsearch/list.json", false, c -> {
            JSONArray found = new JSONArray();
            for (JSONObject t : teams(c.body.optString("q", ""))) {
                if (t.getString("areaId").startsWith(c.body.optString("area", "0").replaceAll("0+$", ""))) {
                    JSONArray skills = new JSONArray();
                    for (JSONObject d : list("diseases")) {
                        if (t.getJSONArray("diseaseIds").toString().contains("\"" + d.getString("diseaseId") + "\"")) {
                            skills.put(new JSONObject().put("diseaseId", d.getString("diseaseId")).put("diseaseName", d.getString("diseaseName")));
                        }
                    }
                    found.put(new JSONObject(t.toString()).put("diseaseList", skills).put("leadDoctorPhoto", ""));
                }
            }
            return ApiServer.page(found, c.body);
        });
    }

    /** Academic titles by id (1-based); hospital level 33 is the top grade. */
    private static final java.util.List<String> TITLES = java.util.List.of("主任医师", "副主任医师", "主治医师", "住院医师");
    private static final String LEVEL_33 = "三级甲等";

    /** The consult types a catalogue doctor offers: 1 image and text (all), 2 phone, 3 video (when he has slots). */
    private static java.util.Set<Integer> consultTypes(JSONObject d) throws Exception {
        java.util.Set<Integer> types = new java.util.HashSet<>(java.util.List.of(1));
        for (JSONObject s : list("phoneSchedules")) {
            if (s.optString("doctorId").equals(d.getString("doctorId"))) {
                types.add(2);
            }
        }
        for (JSONObject s : list("videoSchedules")) {
            if (s.optString("doctorId").equals(d.getString("doctorId"))) {
                types.add(3);
            }
        }
        return types;
    }

    /**
     * The doctors of online consult (consult=2, as the doctor search's 在线问诊 and the consult home's
     * expert list ask): those with online hours, an online clinic ("onlineSchedules"), phone or video slots.
     */
    private static boolean consultsOnline(JSONObject d) throws Exception {
        return consultTypes(d).size() > 1 || BookingHandlers.find("onlineSchedules", "doctorId", d.getString("doctorId")) != null;
    }

    /** Whether the catalogue's schedules hold one of the doctor's that passes the test. */
    private static boolean hasSchedule(JSONObject d, java.util.function.Predicate<JSONObject> test) throws Exception {
        for (JSONObject s : list("schedules")) {
            if (s.optString("doctorId").equals(d.getString("doctorId")) && test.test(s)) {
                return true;
            }
        }
        return false;
    }

    /** A module of the merged result: its first `shown` rows, with hasMore when more matched. */
    private static void module(JSONArray modules, JSONObject out, String type, JSONArray found, int shown) throws Exception {
        JSONArray first = new JSONArray();
        for (int i = 0; i < found.length() && i < shown; i++) {
            first.put(found.get(i));
        }
        out.put(type, first);
        if (found.length() > 0) {
            modules.put(new JSONObject().put("type", type).put("hasMore", found.length() > shown).put("show", true));
        }
    }

    /** The catalogue's doctor teams whose name, introduction or diseases hold the query. */
    private static java.util.List<JSONObject> teams(String q) throws Exception {
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        for (JSONObject t : list("doctorTeams")) {
            boolean disease = false;
            for (JSONObject d : list("diseases")) {
                disease |= !q.isEmpty() && d.getString("diseaseName").contains(q) && t.getJSONArray("diseaseIds").toString().contains("\"" + d.getString("diseaseId") + "\"");
            }
            if (disease || matches(t, q, "teamName", "teamIntroduction")) {
                out.add(t);
            }
        }
        return out;
    }

    private static JSONObject disease(JSONObject d) throws Exception {
        String dept = "";
        for (JSONObject x : list("departments")) {
            dept = x.getString("deptId").equals(d.getString("deptId")) ? x.getString("deptName") : dept;
        }
        return new JSONObject().put("diseaseId", d.getString("diseaseId")).put("diseaseName", d.getString("diseaseName"))
                .put("deptName", dept).put("desc", d.optString("intro"))
                .put("url", ApiServer.baseUrl() + "/h5/disease/" + d.getString("diseaseId") + ".html").put("h5url", "");
    }

    private static boolean matches(JSONObject o, String q, String... keys) {
        for (String k : keys) {
            if (!q.isEmpty() && o.optString(k).contains(q)) {
                return true;
            }
        }
        return false;
    }

    private static java.util.List<JSONObject> list(String name) throws Exception {
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        JSONArray a = Store.catalogue.optJSONArray(name);
        for (int i = 0; a != null && i < a.length(); i++) {
            out.add(a.getJSONObject(i));
        }
        return out;
    }
}
