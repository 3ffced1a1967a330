/*
 * Record carrying a single double, maxChange, written as one double under type id 16.
 * getPayloadSize reports 8, matching the eight bytes of that double. toString renders it as a
 * bracketed DELTA block.
 */
package unnamed;

public final class DeltaMessage extends AbstractRecord implements Cloneable {

    private double maxChange;

    public DeltaMessage(double maxChange) {
        this.maxChange = maxChange;
    }

    @Override
    public void write(DataWriter out) {
        out.writeDouble(getMaxChange());
    }

    public double getMaxChange() {
        return maxChange;
    }

    @Override
    public short getTypeId() {
        return 16;
    }

    @Override
    protected int getPayloadSize() {
        return 8;
    }

    /**
     * Returns the same instance instead of a copy; no method of this final class changes maxChange
     * after construction.
     */
    @Override
    public DeltaMessage clone() {
        return this;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("[DELTA]\n");
        sb.append("    .maxchange = ").append(getMaxChange()).append("\n");
        sb.append("[/DELTA]\n");
        return sb.toString();
    }
}
