package unnamed;

/**
 * Record holding a single {@code double} value.
 */
public final class NumberValue extends ValueRecordBase implements Cloneable {
    /**
     * Number value.  May be any -- do not assume +/- or integer.
     */
    public double getValue() {
        return value;
    }

    /**
     * Number value.  May be any -- do not assume +/- or integer.
     */
    public void setValue(double value) {
        this.value = value;
    }

    private double value;

    public NumberValue() {
    }

    @Override
    public NumberValue clone() {
        NumberValue copy = new NumberValue();
        // Built field by field instead of through Object.clone, so the copy is a new instance with
        // base fields and value both set.
        copyBaseFields(copy);
        copy.value = this.value;
        return copy;
    }

    @Override
    protected String getRecordName() {
        return "NUMBER";
    }

    @Override
    protected void appendValueText(StringBuilder sb) {
        sb.append("  .value= ");
        sb.append(NumberTextConverter.toText(value));
    }

    @Override
    protected int getValueDataSize() {
        // 8 bytes, the size of the double written by serializeValue. The two must agree.
        return 8;
    }

    @Override
    protected void serializeValue(DataWriter uos) {
        uos.writeDouble(getValue());
    }

    @Override
    public short getSid() {
        // Fixed identifier for this record type; every instance returns the same value.
        return 515;
    }
}
