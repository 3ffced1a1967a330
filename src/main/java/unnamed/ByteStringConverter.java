/*
 * Declares conversions between strings, single characters and byte arrays, each using a charset
 * given by name.
 */
package unnamed;

public interface ByteStringConverter {

    byte[] encodeToBytes(String charsetName, String string);

    byte[] charToBytes(char character, String charsetName);

    String bytesToString(byte[] bytes, String charsetName);



}
