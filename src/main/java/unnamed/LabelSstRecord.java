/*
 * Cell record with sid 0xFD whose value part is one int, sstIndex. The overridden hooks give its
 * size as 4 bytes, write it with writeInt and print it in the text dump.
 */
package unnamed;

public final class LabelSstRecord
        extends CellRecordBase
        implements Cloneable {

    private int sstIndex;

    @Override
    protected void appendValueText(StringBuilder builder) {
        builder.append("  .sstIndex = ");
        builder.append(Strings.valueOf(getSstIndex()));
    }

    @Override
    protected int getValueDataSize() {
        return 4;
    }

    @Override
    protected void serializeValue(DataWriter writer) {
        writer.writeInt(getSstIndex());
    }

    @Override
    public short getSid() {
        return 0xFD;
    }

    @Override
    protected String getRecordName() {
        return "LABELSST";
    }

    @Override
    public LabelSstRecord clone() {
        LabelSstRecord rec = new LabelSstRecord();
        copyBaseFields(rec);
        rec.sstIndex = sstIndex;
        return rec;
    }

    public int getSstIndex() {
        return sstIndex;
    }

    public void setSstIndex(int sstIndex) {
        this.sstIndex = sstIndex;
    }
}
