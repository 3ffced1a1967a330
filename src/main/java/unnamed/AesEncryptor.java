/*
 * Turns an OkHttp request body into a new text/plain body that holds the Base64 of its
 * AES-encrypted UTF-8 content. encrypt reads the body through requestBodyToString and derives a
 * key from the password and salt with PBKDF2-HMAC-SHA1. It then encrypts with AES in CBC mode with
 * PKCS5 padding and wraps the result. Any exception is logged and becomes a null return, so
 * callers must check for null.
 */
package unnamed;

import android.util.Base64;
import android.util.Log;

import com.lantalio.productsfa.support.SalesHelper;

import java.nio.charset.StandardCharsets;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

public class AesEncryptor {

    private static final String TAG= "vo3";

    /**
     * The salt is turned into bytes with the platform default charset through getBytes(), while
     * the message is always encoded as UTF-8.
     */
    public RequestBody encrypt(RequestBody data, String password, String salt) {
        try {

            String stringMessage= requestBodyToString(data);

            SalesHelper.getInstance().logVerbose(TAG, "getASEEncryption:  DATA length -- " + stringMessage.length());

            // all-zero IV
            byte[] iv = new byte[16];
            AlgorithmParameterSpec ivSpec = new IvParameterSpec(iv);
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");

            SalesHelper.getInstance().logVerbose(TAG, "getASEEncryption:  come after Factory -- " + factory);

            // 65536 is the PBKDF2 iteration count and 256 is the derived key length in bits, so
            // the AES key is 32 bytes.
            KeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(), 65536, 256);
            SecretKey tmp = factory.generateSecret(spec);

            SalesHelper.getInstance().logVerbose(TAG, "getASEEncryption:   -- come after temp " + tmp);

            SecretKeySpec secretKey = new SecretKeySpec(tmp.getEncoded(), "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);

            // Example: a 20-byte message pads to 32 bytes, which is two 16-byte blocks, and Base64
            // turns that into 44 characters; NO_WRAP keeps them on one line.
            String base64EncryptedData = Base64.encodeToString(cipher.doFinal(stringMessage.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);

            SalesHelper.getInstance().logVerbose(TAG, "getASEEncryption: value encript ---  Value 2 " + base64EncryptedData);

            return RequestBody.create(MediaType.parse("text/plain"),base64EncryptedData);

        } catch (Exception e) {
            SalesHelper.getInstance().logVerbose(TAG , "Error while encrypting: " + e);

            return null;
        }
    }


    /**
     * Copies the whole body into an Okio buffer and decodes it as UTF-8. If writing fails, the
     * error is logged and an empty string is returned instead of an exception, so encrypt then
     * encrypts an empty message.
     */
    public String requestBodyToString(RequestBody request) {
        String stringMessage = "";
        try {
            final Buffer buffer = new Buffer();
            request.writeTo(buffer);
            stringMessage = buffer.readUtf8();
        } catch (Exception e) {
            Log.d(TAG, "requestBodyToString: Error -- " + e.getMessage());
        }
        return stringMessage;
    }
}
