/*
 * Stand-in server side of com.talvetor.talriro.Security.Security: checks request signs and
 * decrypts password fields with the same key the app gets in TalriroApplication.
 */
package stand.api;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {
    /** The key the app passes to Security.init, shared with the server. */
    static final byte[] KEY = Base64.getMimeDecoder().decode(
            "VRgTPqvNsX/m8UxWuBvc4Jpl18stL23hL1o8KoFiVI8ORNNMw8QmDAI7DiH+u+Yi21VWY74AbqREfHl/FN5Lv+Qo2f5ZMUDFmOwQAVJSUPp/QkaLgrHZEvXPVk8tWikNjMy1iIb7wpdPb0ndf5qalBcMskfRwNH/WpRn36keKf4=");

    public static String sign(String token, String body) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
        return Base64.getEncoder().encodeToString(
                mac.doFinal(((token == null ? "" : token) + body).getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String text) throws Exception {
        byte[] in = Base64.getMimeDecoder().decode(text);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(
                Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(KEY), 16), "AES"),
                new IvParameterSpec(Arrays.copyOf(in, 16)));
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }
}
