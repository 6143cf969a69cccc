/*
 * Account-area paths of the API stand-in beyond AccountHandlers: the user's patients (contacts)
 * kept per user in Store.table("patients").
 */
package stand.api;

import org.json.JSONArray;
import org.json.JSONObject;

class AccountAreaHandlers {
    private static final String[] CONTACT_FIELDS = {"name", "cardNo", "cardType", "mobile", "sex", "birthday",
            "isDefault", "provinceId", "cityId"};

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
