/*
 * Record with type id 94 whose body is a single short that this class never sets to anything but
 * 0. writeTo emits that short, getBodyLength reports 2 bytes, and toString prints it in a
 * bracketed block.
 */
package unnamed;

public final class UncalculatedRecord extends AbstractRecord {
    private short reserved = 0;

    public UncalculatedRecord() {
    }

    @Override
    public void writeTo(DataWriter out) {
        out.writeShort(reserved);
    }

    @Override
    public short getTypeId() {
        return 94;
    }

    @Override
    protected int getBodyLength() {
        // Must match the two bytes that writeShort emits in writeTo.
        return 2;
    }

    public static int getVersion() {
        return 6;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append("[UNCALCED]\n");
        buffer.append("    _reserved: ").append(reserved).append('\n');
        buffer.append("[/UNCALCED]\n");
        return buffer.toString();
    }
}
