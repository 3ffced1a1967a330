/*
 * Exposes a byte array through a getter and is constructed with a null parent node.
 */
package unnamed;

public class ByteHolder extends BaseNode {

    private byte[] bytes;

    public ByteHolder() {
        super((BaseNode) null);
    }

    public byte[] getBytes() {
        return bytes;
    }
}
