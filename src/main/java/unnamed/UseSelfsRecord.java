/*
 * Record with id 352 whose body is one options value written as a short, matching its two-byte
 * data size; the boolean constructor stores the flag through the field from Bits.getInstance(1),
 * and clone copies the options into a new record.
 */
package unnamed;

public final class UseSelfsRecord extends Attribute {
    private static final OptionsField OPTIONS_FIELD = Bits.getInstance(1);
    private int options;

    private UseSelfsRecord(int options) {
        this.options = options;
    }

    @Override
    public short getSid() {
        return 352;
    }

    public Object clone() {
        return new UseSelfsRecord(this.options);
    }

    @Override
    public void serialize(DataWriter out) {
        out.writeShort(this.options);
    }

    @Override
    protected int getDataSize() {
        return 2;
    }

    public UseSelfsRecord(boolean hasShapes) {
        this(0);
        this.options = OPTIONS_FIELD.setBoolean(this.options, hasShapes);
    }

    public String toString() {
        return (new StringBuffer()).append("[USESELFS]\n").append("    .options = ").append(Strings.toHex(this.options)).append("\n").append("[/USESELFS]\n").toString();
    }
}
