/*
 * Stand-in for the app's HTTP JSON API server (replaces the real backend behind SERVER in
 * src/main/assets/configure.properties). Plain JDK com.sun.net.httpserver + org.json.
 *
 * Start: ApiServer.start() (idempotent, from tests) or main(). Listens on 127.0.0.1 at the port of
 * SERVER in configure.properties (18080 when the file is not found).
 *
 * Conventions the app relies on: every call is a POST of a flat JSON object; the answer is the flat
 * envelope {code, flag, message, errorInfo, ...fields}. A login-required path without a valid
 * "authentication" token answers code -2. Every JSON POST must carry a "sign" header equal to
 * Base64(HMAC-SHA256(key, token + body)), as com.talvetor.talriro.Security.Security makes it.
 * Multipart POSTs under /upload/ and to /kanoupload/diagnosisimage.json store the "upload" file and
 * answer its URL (/upload/userheadimage also keeps it as the user's headImage); GET /files/NAME
 * serves it back, and /files/big_NAME and /files/small_NAME its copies (kept as the real server keeps
 * its thumbnails; here the same bytes).
 *
 * Adding an area's paths: write stand/api/YourAreaHandlers.java with
 *     static void register() { ApiServer.post("/your/path.json", true, c -> { ... return fields; }); }
 * (the lambda gets a Call: c.body, c.userId, c.user(), c.fail(flag, message), ApiServer.page(...);
 * it returns a JSONObject whose keys are merged into the envelope, or null), keep its state in
 * Store (Store.table("name"), Store.catalogue), and add one line to AREAS below.
 */
package stand.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {
    private static final Runnable[] AREAS = {
            AccountHandlers::register,
            AccountAreaHandlers::register,
            BookingHandlers::register,
            WebHandlers::register,
            MessageHandlers::register,
            DoctorHandlers::register,
            ConsultHandlers::register,
            SearchHandlers::register,
            InternetHospitalHandlers::register,
            HospitalHandlers::register,
    };

    public interface Handler {
        JSONObject handle(Call c) throws Exception;
    }

    /** A refused request: answered with the given code/flag and message. */
    public static class ApiException extends Exception {
        final int code;
        final int flag;

        public ApiException(int code, int flag, String message) {
            super(message);
            this.code = code;
            this.flag = flag;
        }
    }

    public static class Call {
        public final String path;
        public final JSONObject body;
        public final String token;
        /** The signed-in user's id, or null. */
        public final String userId;
        public final HttpExchange exchange;

        Call(String path, JSONObject body, String token, String userId, HttpExchange exchange) {
            this.path = path;
            this.body = body;
            this.token = token;
            this.userId = userId;
            this.exchange = exchange;
        }

        public JSONObject user() {
            return userId == null ? null : Store.users.get(userId);
        }

        public ApiException fail(int flag, String message) {
            return new ApiException(0, flag, message);
        }
    }

    private static final class Route {
        final boolean login;
        final Handler handler;

        Route(boolean login, Handler handler) {
            this.login = login;
            this.handler = handler;
        }
    }

    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static int port;
    private static File uploadDir;
    /** Clients whose "version" header is below this are refused with code -4 (null: none is). */
    public static volatile String lowestClientVersion;

    public static void post(String path, boolean login, Handler handler) {
        ROUTES.put(path, new Route(login, handler));
    }

    /** Longer prefixes first, so that a page under /h5/ can have a handler of its own. */
    private static final Map<String, com.sun.net.httpserver.HttpHandler> GETS = new java.util.concurrent.ConcurrentSkipListMap<>(java.util.Comparator.reverseOrder());

    /** A GET route for every path under prefix (pages, downloads). */
    public static void get(String prefix, com.sun.net.httpserver.HttpHandler handler) {
        GETS.put(prefix, handler);
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        if (ROUTES.isEmpty()) {
            for (Runnable area : AREAS) {
                area.run();
            }
        }
        port = configuredPort();
        uploadDir = Files.createTempDirectory("stand-api-upload").toFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ApiServer::exchange);
        server.start();
        log("listening on http://127.0.0.1:" + port);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    public static void log(String line) {
        System.out.println("[stand-api] " + line);
    }

    public static void main(String[] args) throws IOException {
        start();
    }

    /** One page of a list the way the app reads it: pageNo, pageSize, pageCount, recordCount, items. */
    public static JSONObject page(JSONArray all, JSONObject body) throws Exception {
        int pageNo = Math.max(1, body.optInt("pageNo", 1));
        int pageSize = Math.max(1, body.optInt("pageSize", 10));
        JSONArray items = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.length(), pageNo * pageSize); i++) {
            items.put(all.opt(i));
        }
        return new JSONObject().put("pageNo", pageNo).put("pageSize", pageSize)
                .put("pageCount", (all.length() + pageSize - 1) / pageSize)
                .put("recordCount", all.length()).put("items", items);
    }

    private static int configuredPort() {
        Properties p = new Properties();
        for (String f : new String[] {"src/main/assets/configure.properties", "../src/main/assets/configure.properties"}) {
            try (InputStream in = new FileInputStream(f)) {
                p.load(in);
                return java.net.URI.create(p.getProperty("SERVER")).getPort();
            } catch (IOException | RuntimeException e) {
                // try the next place
            }
        }
        return 18080;
    }

    private static void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/files/")) {
                File f = new File(uploadDir, new File(path.substring(7)).getName());
                if (!f.isFile()) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
                }
                return;
            }
            for (Map.Entry<String, com.sun.net.httpserver.HttpHandler> g : GETS.entrySet()) {
                if ("GET".equals(ex.getRequestMethod()) && path.startsWith(g.getKey())) {
                    g.getValue().handle(ex);
                    return;
                }
            }
            byte[] raw = readAll(ex.getRequestBody());
            String token = ex.getRequestHeaders().getFirst("authentication");
            String userId = Store.userForToken(token);
            JSONObject answer;
            if (path.startsWith("/upload/") || "/kanoupload/diagnosisimage.json".equals(path)) {
                answer = userId == null ? error(-2, 0, "登录已过期，请重新登录") : upload(ex, raw);
                if ("/upload/userheadimage".equals(path) && answer.has("url")) {
                    Store.users.get(userId).put("headImage", answer.getString("url"));
                }
            } else {
                answer = json(path, raw, token, userId, ex);
            }
            send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            log("failed on " + path + ": " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JSONObject json(String path, byte[] raw, String token, String userId, HttpExchange ex)
            throws Exception {
        Route route = ROUTES.get(path);
        if (route == null) {
            log("no handler for " + path);
            return error(-1, 0, "no handler for " + path);
        }
        String text = new String(raw, StandardCharsets.UTF_8);
        String sign = ex.getRequestHeaders().getFirst("sign");
        if (sign == null || !sign.equals(Crypto.sign(token, text))) {
            return error(-3, 0, "签名校验失败");
        }
        if (route.login && userId == null) {
            return error(-2, 0, "登录已过期，请重新登录");
        }
        String version = ex.getRequestHeaders().getFirst("version");
        if (lowestClientVersion != null && version != null && older(version, lowestClientVersion)) {
            return error(-4, -4, "当前版本过低，请升级到" + lowestClientVersion);
        }
        JSONObject body = text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
        try {
            JSONObject fields = route.handler.handle(new Call(path, body, token, userId, ex));
            JSONObject answer = new JSONObject().put("code", 0).put("flag", 0).put("message", "").put("errorInfo", "");
            if (fields != null) {
                for (String k : fields.keySet()) {
                    answer.put(k, fields.get(k));
                }
            }
            return answer;
        } catch (ApiException e) {
            return error(e.code, e.flag, e.getMessage());
        }
    }

    /** Whether dotted version a is below b. */
    static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q)
                return p < q;
        }
        return false;
    }

    private static JSONObject error(int code, int flag, String message) throws Exception {
        return new JSONObject().put("code", code).put("flag", flag).put("message", message).put("errorInfo", message);
    }

    /** Stores the multipart part named "upload" and answers where it can be fetched. */
    private static JSONObject upload(HttpExchange ex, byte[] raw) throws Exception {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return error(-1, 0, "not multipart");
        }
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(b + 9).replace("\"", "");
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0 || !part.substring(0, headEnd).contains("name=\"upload\"")) {
                continue;
            }
            String head = part.substring(0, headEnd);
            int fn = head.indexOf("filename=\"");
            String original = fn < 0 ? "upload" : head.substring(fn + 10, head.indexOf('"', fn + 10));
            byte[] data = part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String ext = original.contains(".") ? original.substring(original.lastIndexOf('.') + 1) : "";
            String uuid = Store.nextId();
            String name = uuid + (ext.isEmpty() ? "" : "." + ext);
            for (String copy : new String[] {"", "big_", "small_"}) {
                Files.write(new File(uploadDir, copy + name).toPath(), data);
            }
            String url = baseUrl() + "/files/" + name;
            JSONObject file = new JSONObject().put("uuid", uuid).put("filePath", "/files/" + name)
                    .put("aimFileName", name).put("oriFileName", original).put("fileSize", data.length)
                    .put("fileExt", ext).put("fileHostUrl", baseUrl());
            log("stored upload " + original + " as " + url);
            return new JSONObject().put("code", 0).put("flag", 0).put("message", "").put("url", url)
                    .put("relativeAddress", url).put("data", new JSONArray().put(file));
        }
        return error(-1, 0, "no upload part");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
