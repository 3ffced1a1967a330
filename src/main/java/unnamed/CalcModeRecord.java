/*
 * Holds one short calculation-mode value under record sid 0x0D and writes it as exactly two bytes,
 * the size that getDataSize reports, so the two must change together.
 */
package unnamed;

/**
 * 公式计算方式
 */
public final class CalcModeRecord extends Attribute implements Cloneable {

    private short calcMode;

    @Override
    public void writeTo(DataWriter out) {
        out.writeShort(this.getCalcMode());
    }

    @Override
    public short getRecordSid() {
        return 0x0D;
    }

    @Override
    protected int getDataSize() {
        return 2;
    }

    @Override
    public CalcModeRecord clone() {
        CalcModeRecord copy = new CalcModeRecord();
        copy.calcMode = this.calcMode;
        return copy;
    }

    public short getCalcMode() {
        return calcMode;
    }

    public void setCalcMode(short calcMode) {
        this.calcMode = calcMode;
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();

        StringBuffer append = buffer.append("[CALCMODE]\n");
        (append.append("    .calcmode       = ")).append(Integer.toHexString(this.getCalcMode())).append("\n");
        buffer.append("[/CALCMODE]\n");
        return buffer.toString();
    }


}
