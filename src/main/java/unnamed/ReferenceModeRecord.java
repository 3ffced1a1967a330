/*
 * Record carrying one short mode value, serialized as exactly two bytes under record id 15.
 */
package unnamed;

/**
 * The reference mode record just tells us what mode we're using.
 */
public final class ReferenceModeRecord extends Attribute {

    private short mode;

    public ReferenceModeRecord() { }

    @Override
    public short getSid() {
        return 15;
    }

    @Override
    protected int getDataSize() {
        return 2;
    }

    @Override
    public void serialize(DataWriter out) {
        out.writeShort(getMode());
    }

    public short getMode(){return mode;}
    public void setMode(short mode){this.mode = mode;}

    @Override
    public String toString() {
        // Prints the mode in hex; a negative short is sign-extended to int, so -1 shows as
        // ffffffff.
        return new StringBuffer().append("[REFMODE]\n")
                .append("    .mode           = ")
                .append(Integer.toHexString(getMode())).append("\n")
                .append("[/REFMODE]\n").toString();
    }

    @Override
    public Object clone() {
        ReferenceModeRecord rec = new ReferenceModeRecord();
        // Copying the one primitive field gives a record independent of the source.
        rec.mode=mode;
        return rec;
    }
}
