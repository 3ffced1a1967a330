package stubs.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The wire formats the sales app uses with its backend: request bodies encrypted with
 * PBKDF2WithHmacSHA1(authCode, userCode, 65536, 256) and AES/CBC/PKCS5Padding under a zero IV,
 * Base64 without line breaks; and the "compressed" text form, gzip then Base64 without line
 * breaks, used for lists inside replies and for some whole bodies.
 */
public final class StubCodec {

    private static final String TAG = "StubCodec";

    private StubCodec() {
    }

    /**
     * Decrypts a Base64 body with the key derived from the user's auth code and user code.
     *
     * @throws Exception when the text is not Base64 or does not decrypt under that key
     */
    public static String decrypt(String base64, String authCode, String userCode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key(authCode, userCode), new IvParameterSpec(new byte[16]));
        byte[] plain = cipher.doFinal(Base64.getDecoder().decode(base64.trim()));
        return new String(plain, StandardCharsets.UTF_8);
    }

    /**
     * Encrypts text the way the app does, so a caller outside the app can build a request.
     */
    public static String encrypt(String text, String authCode, String userCode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key(authCode, userCode), new IvParameterSpec(new byte[16]));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static SecretKeySpec key(String authCode, String userCode) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        PBEKeySpec spec = new PBEKeySpec(authCode.toCharArray(), userCode.getBytes(), 65536, 256);
        return new SecretKeySpec(factory.generateSecret(spec).getEncoded(), "AES");
    }

    /**
     * Gzips the text and Base64-encodes the result without line breaks.
     */
    public static String compress(String text) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                gzip.write(text.getBytes(StandardCharsets.UTF_8));
            }
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(TAG + ": gzip failed", e);
        }
    }

    /**
     * Reverses compress; returns null when the text is not Base64 of gzip data.
     */
    public static String decompress(String text) {
        try {
            byte[] raw = Base64.getMimeDecoder().decode(text.trim());
            try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(raw))) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IllegalArgumentException | IOException e) {
            return null;
        }
    }
}
