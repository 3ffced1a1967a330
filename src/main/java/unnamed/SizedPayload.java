/*
 * A token holding one int length, written as a tag byte derived from the operand class followed by
 * that int.
 */
package unnamed;

public final class SizedPayload extends CloneableBase {

    private final int length;

    public SizedPayload(DataReader reader) {
        this(reader.readInt());
    }

    @Override
    public int getSize() {
        // A fixed size, which has to agree with the bytes that write emits.
        return 5;
    }

    @Override
    public final String toString() {
        return new StringBuffer(64).append(SizedPayload.class.getName()).append(" [len=").append(this.length).append("]").toString();
    }

    @Override
    public void write(DataWriter out) {
        out.writeByte(getOperandClass() + 41);
        out.writeInt(this.length);
    }

    @Override
    public String formatText() {
        return "";
    }

    public SizedPayload(int i) {
        this.length = i;
    }

}
