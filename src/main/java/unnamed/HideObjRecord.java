/*
 * Record with sid 141 holding one short option, which serialize writes as the record's two data
 * bytes.
 */
package unnamed;

public final class HideObjRecord extends BiffRecord {
    private short field_1_option;

    @Override
    public short getSid() {
        return 141;
    }

    public short getHideObject() {
        return this.field_1_option;
    }

    public void setHideObject(short option) {
        this.field_1_option = option;
    }

    @Override
    public void serialize(DataWriter out) {
        out.writeShort(getHideObject());
    }

    @Override
    protected int getDataSize() {
        return 2;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("[HIDEOBJ]").append("\n");
        // The short widens to int first, so 1 prints "1" but -1 prints "ffffffff".
        sb.append("    .hideobj         = ").append(Integer.toHexString(getHideObject())).append("\n");
        sb.append("[/HIDEOBJ]").append("\n");
        return sb.toString();
    }
}
