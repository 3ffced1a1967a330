/*
 * Attribute record holding one flag stored as a short: 1 when set, 0 otherwise. Its type code is
 * 132 and its payload length is 2, matching the single writeShort in write. clone copies the flag
 * into a new record.
 */
package unnamed;

public final class VCenterRecord extends Attribute {
    private int vcenter;

    @Override
    public Object clone() {
        VCenterRecord rec = new VCenterRecord();
        rec.vcenter = this.vcenter;
        return rec;
    }

    @Override
    public void write(DataWriter out) {
        out.writeShort(this.vcenter);
    }

    public boolean isVCenter() {
        // Only a stored value of exactly 1 counts as set.
        return this.vcenter == 1;
    }

    public void setVCenter(boolean vcenter) {
        this.vcenter = vcenter ? 1 : 0;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[VCENTER]\n");
        buffer.append("    .vcenter        = ").append(isVCenter()).append("\n");
        buffer.append("[/VCENTER]\n");
        return buffer.toString();
    }

    @Override
    public short getType() {
        return 132;
    }

    @Override
    protected int getLength() {
        // Must stay equal to the bytes write emits, which is one short.
        return 2;
    }
}
