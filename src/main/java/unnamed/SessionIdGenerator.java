/*
 * Builds a two-part byte token of the form [<first><second>] from seeds produced by an MD5 digest.
 * generateSeed hashes the current time, free memory and a counter that starts at the class-load
 * time and grows on each call, so two calls in the same millisecond still hash different input.
 * buildToken replaces an empty id with a seed and writes it twice, or writes a fresh seed as the
 * second part when longFormat is set.
 */
package unnamed;

import java.io.IOException;
import java.security.MessageDigest;

public class SessionIdGenerator {

    static long _counter = System.currentTimeMillis();

    public static byte[] generateSeed(){
        MessageDigest md ;
        try {
            md = MessageDigest.getInstance("MD5");

        } catch (Exception e) {
            // Any failure to obtain the digest surfaces as an unchecked DocumentException.
            throw new DocumentException(e);
        }

        String ext = "+" + Runtime.getRuntime().freeMemory() + "+" + (_counter++);
        // The hashed text holds only digits and '+', so the platform default charset of getBytes
        // doesn't change the bytes.
        byte[] data = (System.currentTimeMillis() + ext).getBytes();
        return md.digest(data);
    }

    public static Message2 buildToken(byte[] id, boolean longFormat) throws IOException {
        ByteBuilder buf = new ByteBuilder(90);
        if (id.length == 0) {
            id = generateSeed();
        }
        buf.append('[').append('<');
        for (int k = 0; k < id.length; k++) {
            buf.writeByte(id[k]);
        }
        buf.append('>').append('<');
        // With longFormat the second part is a fresh seed, so the two halves differ; otherwise the
        // same id is written again.
        if (longFormat) {
            id = generateSeed();
        }
        for (int k = 0; k < id.length; k++) {
            buf.writeByte(id[k]);
        }
        buf.append('>').append(']');
        buf.close();
        return new PdfMatrix(buf.toByteArray());
    }

}
