/*
 * Keeps a fixed non-negative offset and a short value. setValue stores the value and then copies
 * it into an array through ByteUtils.writeShortLeAt, and writeToBuffer repeats that copy into any
 * array.
 */
package unnamed;

public class OffsetShortWriter {
    private final int offset;
    private short value;

    public OffsetShortWriter(int offset) {
        // A negative offset is rejected at once, so no write can start before index 0.
        if (offset < 0) {
            throw new ArrayIndexOutOfBoundsException("Illegal offset: " + offset);
        }
        this.offset = offset;
    }

    public OffsetShortWriter(int offset, short value, byte[] array) {
        this(offset);
        setValue(value, array);
    }

    public void setValue(short value, byte[] array) {
        this.value = value;
        writeToBuffer(array);
    }

    public void writeToBuffer(byte[] array) {
        ByteUtils.writeShortLeAt(array, this.offset, this.value);
    }

    @Override // java.lang.Object
    public String toString() {
        // Widening to int prints the signed value, so a stored -1 shows as "-1".
        return String.valueOf((int) this.value);
    }
}
