package unnamed;

public class OffsetValueWriter {

    private final int offset;
    private long value;

    public OffsetValueWriter(int offset) {
        // Only negative offsets are rejected here; whether the buffer is large enough is left to
        // the write.
        if (offset < 0) {
            throw new ArrayIndexOutOfBoundsException("Illegal offset: " + offset);
        }
        this.offset = offset;
    }

    public OffsetValueWriter(int offset, long value, byte[] buffer) {
        this(offset);
        setValue(value, buffer);
    }

    /**
     * Updates a long value, and writes the value to the buffer at the specified offset .
     *
     * @param value  long to write.
     * @param buffer the destination buffer.
     */
    public void setValue(long value, byte[] buffer) {
        // The value is kept, so writeTo can later write the same value into another buffer.
        this.value = value;
        writeTo(buffer);
    }

    /**
     * Writes the value to the specified buffer at the specified offset.
     *
     * @param buffer destination buffer.
     */
    public void writeTo(byte[] buffer) {
        ByteUtils.writeLongLeAt(buffer, offset, value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
