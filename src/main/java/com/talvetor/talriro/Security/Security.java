/*
 * Holds one process-wide instance whose key is set by init. Until then, sign returns null, and
 * encrypt and decrypt throw IllegalStateException. decrypt reverses encrypt: it takes the first 16
 * decoded bytes as the IV and deciphers the rest.
 */
package com.talvetor.talriro.Security;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signing and password encryption under the key the application hands to init.
 * sign: HMAC-SHA256 over token (empty when null) + body, Base64. encrypt: AES/CBC/PKCS5 with the
 * first 16 bytes of SHA-256(key), a random IV put before the cipher text, Base64.
 */
public class Security {
    /**
     * Starts with no key, so getInstance never returns null, even before init.
     */
    private static Security instance = new Security(null);

    private final byte[] key;

    private Security(byte[] key) {
        this.key = key;
    }

    public static void init(Context context, String base64Key) {
        // Replacing the whole instance lets the key field stay final. Callers still holding an
        // earlier instance keep its key.
        instance = new Security(Base64.decode(base64Key, Base64.DEFAULT));
    }

    public static Security getInstance() {
        return instance;
    }

    /** Returns null before init, so no sign header is sent. */
    public String sign(String token, String body) {
        if (key == null) {
            return null;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            // A null token signs the same as an empty one, so sign(null, b) equals sign("", b).
            byte[] digest = mac.doFinal(((token == null ? "" : token) + body).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String plain) {
        try {
            byte[] iv = new byte[16];
            // A fresh random IV per call makes two encryptions of the same text differ.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = instance.cipher(Cipher.ENCRYPT_MODE, iv);
            byte[] enc = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // The output layout is IV then cipher text; e.g. a 5-byte plain text pads to one
            // 16-byte block, giving 32 bytes before Base64.
            byte[] out = new byte[iv.length + enc.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(enc, 0, out, iv.length, enc.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String text) {
        try {
            byte[] in = Base64.decode(text, Base64.DEFAULT);
            Cipher cipher = instance.cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(in, 16));
            // Deciphers from offset 16 to the end, skipping the IV read above.
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
        if (key == null) {
            throw new IllegalStateException("Security.init has not been called");
        }
        // The AES key is derived on every call: SHA-256 of the init key gives 32 bytes, and the
        // first 16 form an AES-128 key.
        byte[] aesKey = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
