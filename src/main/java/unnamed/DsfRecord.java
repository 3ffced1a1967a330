/*
 * Record holding one options word. The public constructor starts from zero and sets its boolean
 * flag through OPTIONS_CACHE. writeTo emits the word as one short, which is why getDataSize
 * reports 2 bytes, and getType always returns 0x0161.
 */
package unnamed;

public final class DsfRecord extends Attribute {

    private static final OptionsField OPTIONS_CACHE = Bits.getInstance(0x0001);


    private int options;

    public DsfRecord(boolean w) {
        this(0);
        options = OPTIONS_CACHE.setBoolean(0, w);
    }

    private DsfRecord(int options) {
        this.options = options;
    }

    @Override
    public void writeTo(DataWriter out) {
        out.writeShort(options);
    }

    @Override
    public short getType() {
        return 0x0161;
    }

    @Override
    protected int getDataSize() {
        return 2;
    }

    @Override
    public String toString() {
        String value = "[DSF]\n"
                + "    .options = " + Strings.toHex(options) + "\n"
                + "[/DSF]\n";

        return value;
    }
}
