/*
 * State of the API stand-in: users, login tokens, SMS check codes, the catalogue read from
 * stubs/server/data/catalogue.json, and named tables any area can keep its records in.
 */
package stand.api;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Store {
    static final long TOKEN_LIFE_MS = 7L * 24 * 3600 * 1000;

    /** userId -> user record (mobile, password, profile fields). */
    public static final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    static final class Token {
        final String userId;
        volatile long expires;

        Token(String userId, long expires) {
            this.userId = userId;
            this.expires = expires;
        }
    }

    static final Map<String, Token> tokens = new ConcurrentHashMap<>();
    /** mobile -> last check code sent. */
    static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, JSONObject>> tables = new ConcurrentHashMap<>();
    private static final AtomicLong ids = new AtomicLong(1000);

    public static final JSONObject catalogue = loadCatalogue();

    /** A new check code of that many digits for the phone it goes to, kept as its last code. */
    static String newCode(String mobile, int digits) {
        String code = String.format("%0" + digits + "d", java.util.concurrent.ThreadLocalRandom.current().nextInt((int) Math.pow(10, digits)));
        codes.put(mobile, code);
        return code;
    }

    public static String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** A named table of records by id, created on first use. */
    public static Map<String, JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ConcurrentHashMap<>());
    }

    public static JSONObject userByLogin(String login) {
        for (JSONObject u : users.values()) {
            if (login != null && (login.equals(u.optString("mobile")) || login.equals(u.optString("loginName")))) {
                return u;
            }
        }
        return null;
    }

    public static String issueToken(String userId) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Token(userId, System.currentTimeMillis() + TOKEN_LIFE_MS));
        return token;
    }

    public static String userForToken(String token) {
        Token t = token == null ? null : tokens.get(token);
        return t == null || t.expires < System.currentTimeMillis() ? null : t.userId;
    }

    /** Makes a token expire now, as if its lifetime had run out. */
    public static void expire(String token) {
        Token t = tokens.get(token);
        if (t != null) {
            t.expires = 0;
        }
    }

    /** The last SMS check code sent to a mobile (what the user would read on the phone). */
    public static String lastCode(String mobile) {
        return codes.get(mobile);
    }

    private static JSONObject loadCatalogue() {
        for (String f : new String[] {"stubs/server/data/catalogue.json", "../stubs/server/data/catalogue.json"}) {
            Path p = Paths.get(f);
            if (Files.isRegularFile(p)) {
                try {
                    return new JSONObject(new String(Files.readAllBytes(p), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException("stubs/server/data/catalogue.json not found");
    }
}
