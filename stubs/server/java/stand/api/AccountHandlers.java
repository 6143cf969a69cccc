/*
 * Account paths of the API stand-in: check codes (the SMS text goes to the stand-in's log),
 * register, login, logout, profile (completing it with name and ID number verifies the account), find/modify password, version info and the published package.
 */
package stand.api;

import org.json.JSONObject;


/**
 * Registers the account routes with ApiServer, and their handlers read and change the user records
 * and check codes held in Store. A code from getcode must exist for the same mobile before verify,
 * register or findpassword succeed, and of these only register and findpassword remove it
 * afterwards. Passwords arrive encrypted and are kept after Crypto.decrypt, so that login and
 * modifypassword can compare them as plain strings. The version info and the download both come
 * from latestRelease, which falls back to the built-in version when no release in Store has a
 * higher versionCode.
 */
class AccountHandlers {
    static final String VERSION_NAME = "2.4.1";
    static final int VERSION_CODE = 241;

    static void register() {
        ApiServer.post("/common/checkcode/getcode.json", false, c -> {
            String mobile = c.body.getString("mobile");
            String code = Store.newCode(mobile, 6);
            ApiServer.log("SMS to " + mobile + " (type " + c.body.optInt("type") + "): check code " + code);
            return null;
        });
        ApiServer.post("/common/checkcode/verify.json", false, c -> {
            checkCode(c, c.body.getString("mobile"), c.body.optString("checkCode"));
            return null;
        });
        ApiServer.post("/user/account/register.json", false, c -> {
            String mobile = c.body.getString("loginId");
            checkCode(c, mobile, c.body.optString("checkCode"));
            if (Store.userByLogin(mobile) != null) {
                throw c.fail(1, "该手机号已注册");
            }
            String userId = Store.nextId();
            Store.users.put(userId, new JSONObject().put("userId", userId).put("mobile", mobile)
                    .put("loginName", mobile).put("password", Crypto.decrypt(c.body.getString("password")))
                    .put("userName", "").put("email", "").put("identityCard", "").put("regType", 0)
                    .put("healthCard", "").put("age", "").put("headImage", "").put("sex", "")
                    .put("isModName", 1).put("modNameDesc", "").put("isModMobile", 1).put("modMobileDesc", "")
                    .put("cardType", "").put("isRealNameVerify", 0).put("gmtCreated", ConsultHandlers.now()));
            Store.codes.remove(mobile);
            return new JSONObject().put("userId", userId);
        });
        ApiServer.post("/user/account/login.json", false, c -> {
            JSONObject user = Store.userByLogin(c.body.optString("loginId"));
            if (user == null || !user.getString("password").equals(Crypto.decrypt(c.body.getString("password")))) {
                throw c.fail(1, "用户名或密码错误");
            }
            return new JSONObject().put("authentication", Store.issueToken(user.getString("userId")))
                    .put("userId", user.getString("userId"));
        });
        ApiServer.post("/user/account/logout.json", true, c -> {
            Store.tokens.remove(c.token);
            return null;
        });
        ApiServer.post("/user/profile/getinfo.json", true, c -> {
            JSONObject info = new JSONObject(c.user().toString());
            info.remove("password");
            return info;
        });
        ApiServer.post("/user/profile/updateinfo.json", true, c -> {
            JSONObject user = c.user();
            for (String k : c.body.keySet()) {
                String field = "name".equals(k) ? "userName" : "identityNo".equals(k) ? "identityCard" : k;
                if (!"password".equals(field) && !"userId".equals(field)) {
                    user.put(field, c.body.get(k));
                }
            }
            // name with ID number completes the profile: the account counts as verified, the sex
            // is the ID number's (17th digit odd: "1" male, even: "2" female) unless sent
            String id = c.body.optString("identityNo");
            if (!id.isEmpty() && !c.body.optString("name").isEmpty()) {
                user.put("isRealNameVerify", 1);
                if (!c.body.has("sex") && id.length() == 18) {
                    user.put("sex", (id.charAt(16) - '0') % 2 == 1 ? "1" : "2");
                }
            }
            return null;
        });
        ApiServer.post("/user/account/findpassword.json", false, c -> {
            String mobile = c.body.getString("mobile");
            checkCode(c, mobile, c.body.optString("checkCode"));
            JSONObject user = Store.userByLogin(mobile);
            if (user == null) {
                throw c.fail(1, "该手机号未注册");
            }
            user.put("password", Crypto.decrypt(c.body.getString("password")));
            Store.codes.remove(mobile);
            return null;
        });
        ApiServer.post("/user/account/modifypassword.json", true, c -> {
            JSONObject user = c.user();
            if (!user.getString("password").equals(Crypto.decrypt(c.body.getString("oldPwd")))) {
                throw c.fail(1, "原密码错误");
            }
            user.put("password", Crypto.decrypt(c.body.getString("newPwd")));
            return null;
        });
        ApiServer.post("/common/version/getinfo.json", false, c -> {
            JSONObject r = latestRelease();
            return new JSONObject().put("versionName", r.getString("versionName"))
                    .put("versionCode", r.getInt("versionCode")).put("desc", r.getString("desc"))
                    .put("downUrl", ApiServer.baseUrl() + "/download/talriro.apk")
                    .put("lowestVersion", r.getDouble("lowestVersion"));
        });
        ApiServer.get("/download/talriro.apk", ex -> {
            String file;
            try {
                file = latestRelease().optString("file");
            } catch (Exception e) {
                throw new java.io.IOException(e);
            }
            byte[] data = file.isEmpty() ? new byte[0] : java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(file));
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            ex.sendResponseHeaders(data.length == 0 ? 404 : 200, data.length == 0 ? -1 : data.length);
            try (java.io.OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        });
    }

    /**
     * The newest release in Store.table("releases") (versionName, versionCode, desc, lowestVersion,
     * file: the package served at /download/talriro.apk); the installed version when none is published.
     */
    private static JSONObject latestRelease() throws Exception {
        JSONObject latest = new JSONObject().put("versionName", VERSION_NAME).put("versionCode", VERSION_CODE)
                .put("desc", "当前已是最新版本").put("lowestVersion", 2.41);
        for (JSONObject r : Store.table("releases").values()) {
            if (r.getInt("versionCode") > latest.getInt("versionCode")) {
                latest = r;
            }
        }
        return latest;
    }

    private static void checkCode(ApiServer.Call c, String mobile, String code) throws ApiServer.ApiException {
        String sent = Store.codes.get(mobile);
        if (sent == null || !sent.equals(code)) {
            throw c.fail(1, "验证码错误");
        }
    }
}
