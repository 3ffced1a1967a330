/*
 * Subclass of ByteStreamBase whose three byte-array hooks each pass their input unchanged to the
 * parent, while clone narrows the return type by casting the parent's copy.
 */
package unnamed;

public class ByteStreamBase2 extends ByteStreamBase {
    @Override
    protected void processInput(byte[] bytes) {
        super.processInput(bytes);
    }

    @Override
    protected void processOutput(byte[] bytes) {
        super.processOutput(bytes);
    }

    @Override
    protected void processChunk(byte[] bytes) {
        super.processChunk(bytes);
    }

    @Override
    public ByteStreamBase2 clone() throws CloneNotSupportedException {
        return (ByteStreamBase2)super.clone();
    }
}
