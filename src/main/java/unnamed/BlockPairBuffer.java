/*
 * Holds two byte arrays, each starting as two zero bytes, and writes them to a ByteSink in order,
 * first then second.
 */
package unnamed;

public class BlockPairBuffer extends SerializedBlobBase {

    protected BlockPairBuffer() {
        setFirst(new byte[2]);
        setSecond(new byte[2]);
    }

    @Override
    protected final void setFirst(byte[] bArr) {
        super.setFirst(bArr);
    }

    @Override
    protected final void setSecond(byte[] bArr) {
        super.setSecond(bArr);
    }

    @Override
    public BlockPairBuffer clone() throws CloneNotSupportedException {
        return (BlockPairBuffer) super.clone();
    }

    /**
     * The first array's bytes always come before the second's in the output.
     */
    public void writeTo(ByteSink out) {
        out.write(getFirst());
        out.write(getSecond());
    }
}
