/*
 * Record with id 131 that holds one centered flag as a short; serialize writes it as a single
 * two-byte value.
 */
package unnamed;

public final class HorizontalCenterTag extends AbstractRecord implements Cloneable {
    /**
     * isCentered treats only 1 as centered, so any other value, including ones setCentered never
     * produces, reads as false.
     */
    private short centered;

    @Override // unnamed.AbstractRecord
    protected int getDataSize() {
        // Must stay equal to the bytes serialize writes: one short is 2 bytes.
        return 2;
    }

    @Override // unnamed.AbstractRecord
    public void serialize(Encoder2 encoder) {
        encoder.writeShort(this.centered);
    }

    @Override
    public HorizontalCenterTag clone() {
        HorizontalCenterTag clone = new HorizontalCenterTag();
        clone.centered = this.centered;
        return clone;
    }

    public boolean isCentered() {
        return this.centered == 1;
    }

    public void setCentered(boolean value) {
        this.centered = value ? (short) 1 : 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[HCENTER]\n").append("    .hcenter        = ").append(isCentered()).append("\n").append("[/HCENTER]\n");
        return sb.toString();
    }

    @Override // unnamed.AbstractRecord
    public short getRecordId() {
        return 131;
    }
}
