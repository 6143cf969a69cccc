/*
 * Web paths of the API stand-in: the local H5 package check (/common/businessconfig/getlocalh5file.json)
 * offering the newest package held in stubs/server/data/NAME/VERSION/, served zipped at
 * GET /h5pkg/NAME-VERSION.zip, and the H5 pages under /h5 (H5_BASE_URL): files from
 * stubs/server/data/h5, /h5/checklogin?to=URL&token=T, which takes the app's token (a cookie
 * when it is valid) and goes on to the page "to", /h5/message/ID, a platform message's page, and
 * /h5/medicine/ID.html, the page of a drug of the catalogue's prescriptions (as the drug search links it),
 * /h5/disease/ID.html, the intro of a disease of the catalogue (as the disease search links it); the
 * splash advert (/common/appstartpage/getimgurl.json, "startPage" of the catalogue).
 */
package stand.api;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class WebHandlers {

    static void register() {
        ApiServer.post("/common/businessconfig/getlocalh5file.json", false, c -> {
            JSONArray items = new JSONArray();
            JSONArray files = c.body.optJSONArray("files");
            for (int i = 0; files != null && i < files.length(); i++) {
                String[] f = files.getString(i).split("\\|");
                String newest = newest(f[0]);
                if (newest != null && (f.length < 2 || Float.parseFloat(newest) > Float.parseFloat(f[1]))) {
                    items.put(new JSONObject().put("fileName", f[0]).put("fileVersion", newest)
                            .put("downloadUrl", ApiServer.baseUrl() + "/h5pkg/" + f[0] + "-" + newest + ".zip"));
                }
            }
            return new JSONObject().put("items", items);
        });
        ApiServer.post("/common/appstartpage/getimgurl.json", false, c -> {
            JSONObject ad = Store.catalogue.getJSONObject("startPage");
            return new JSONObject().put("imgUrl", ApiServer.baseUrl() + ad.getString("imgUrl"))
                    .put("jumpUrl", ApiServer.baseUrl() + ad.getString("jumpUrl"));
        });
        ApiServer.get("/h5pkg/", ex -> {
            String name = new File(ex.getRequestURI().getPath()).getName().replaceAll("\\.zip$", "");
            int dash = name.lastIndexOf('-');
            File dir = dash < 0 ? null : new File(data(name.substring(0, dash)), name.substring(dash + 1));
            if (dir == null || !dir.isDirectory()) {
                ApiServer.send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                for (File f : dir.listFiles()) {
                    zip.putNextEntry(new ZipEntry(f.getName()));
                    zip.write(Files.readAllBytes(f.toPath()));
                    zip.closeEntry();
                }
            }
            ApiServer.send(ex, 200, "application/zip", bytes.toByteArray());
        });
        ApiServer.get("/h5/", ex -> {
            String path = ex.getRequestURI().getPath().substring(4);
            if (path.equals("checklogin")) {
                String to = query(ex, "to");
                String token = query(ex, "token");
                if (token != null && Store.userForToken(token) != null) {
                    ex.getResponseHeaders().add("Set-Cookie", "token=" + token + "; Path=/");
                }
                ex.getResponseHeaders().set("Location", to == null ? "/h5/" : to);
                ApiServer.send(ex, 302, "text/plain", new byte[0]);
                return;
            }
            JSONObject message = path.startsWith("message/") ? Store.table("weiyimessage").get(path.substring(8)) : null;
            if (message != null) {
                html(ex, message.optString("title"), message.optString("content"));
                return;
            }
            JSONObject drug = path.startsWith("medicine/") ? drug(path.substring(9).replaceAll("\\.html$", "")) : null;
            if (drug != null) {
                html(ex, drug.optString("name"), "规格：" + drug.optString("specifications") + "/" + drug.optString("unit"),
                        "生产厂家：" + drug.optString("manufacturer"), "用法用量：" + drug.optString("usage"),
                        "参考价：" + String.format("%.2f元", drug.optInt("referencePrice") / 100.0));
                return;
            }
            JSONObject disease = path.startsWith("disease/") ? disease(path.substring(8).replaceAll("\\.html$", "")) : null;
            if (disease != null) {
                html(ex, disease.optString("diseaseName"), disease.optString("intro"));
                return;
            }
            File page = new File(data("h5"), path);
            if (!page.isFile()) {
                page = new File(data("h5"), path + ".html");
            }
            if (path.contains("..") || !page.isFile()) {
                ApiServer.send(ex, 404, "text/plain", new byte[0]);
            } else {
                ApiServer.send(ex, 200, path.endsWith(".png") ? "image/png" : "text/html; charset=utf-8", Files.readAllBytes(page.toPath()));
            }
        });
    }

    private static void html(HttpExchange ex, String title, String... paragraphs) throws IOException {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
                + "</title></head><body><h3>" + esc(title) + "</h3>");
        for (String p : paragraphs) {
            b.append("<p>").append(esc(p)).append("</p>");
        }
        ApiServer.send(ex, 200, "text/html; charset=utf-8", b.append("</body></html>").toString().getBytes("UTF-8"));
    }

    /** A drug of the catalogue's prescriptions by its id, as the drug search lists it. */
    private static JSONObject drug(String id) {
        JSONArray all = Store.catalogue.optJSONArray("prescriptions");
        for (int i = 0; i < all.length(); i++) {
            JSONArray drugs = all.optJSONObject(i).optJSONArray("drugItems");
            for (int j = 0; j < drugs.length(); j++) {
                if (drugs.optJSONObject(j).optString("drugId").equals(id)) {
                    return drugs.optJSONObject(j);
                }
            }
        }
        return null;
    }

    /** A disease of the catalogue by its id, as the disease search answers it. */
    private static JSONObject disease(String id) {
        JSONArray all = Store.catalogue.optJSONArray("diseases");
        for (int i = 0; i < all.length(); i++) {
            if (all.optJSONObject(i).optString("diseaseId").equals(id)) {
                return all.optJSONObject(i);
            }
        }
        return null;
    }

    private static String newest(String name) {
        String[] versions = data(name).list();
        String best = null;
        for (int i = 0; versions != null && i < versions.length; i++) {
            if (best == null || Float.parseFloat(versions[i]) > Float.parseFloat(best)) {
                best = versions[i];
            }
        }
        return best;
    }

    private static File data(String name) {
        File base = new File("stubs/server/data");
        if (!base.isDirectory()) {
            base = new File("../stubs/server/data");
        }
        return new File(base, new File(name).getName());
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String query(HttpExchange ex, String key) throws IOException {
        String q = ex.getRequestURI().getRawQuery();
        for (String kv : q == null ? new String[0] : q.split("&")) {
            if (kv.startsWith(key + "=")) {
                return URLDecoder.decode(kv.substring(key.length() + 1), "UTF-8");
            }
        }
        return null;
    }
}
