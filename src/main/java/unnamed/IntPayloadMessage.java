/*
 * Message built by reading one int from a DataReader. It is written back as a header byte of 42
 * plus the inherited payload size, followed by that int. It reports payload id 5.
 */
package unnamed;

public final class IntPayloadMessage extends CloneableBase {

    private int value;

    public IntPayloadMessage(DataReader in) {
        value = in.readInt();
    }

    @Override
    public String getTypeName() {
        return TypeKind.REF.getName();
    }

    @Override
    public String toString() {
        return IntPayloadMessage.class.getName();
    }

    @Override
    public void writeBody(DataWriter out) {
        out.writeByte(42 + getPayloadSize());
        out.writeInt(value);
    }

    @Override
    public int getPayloadId() {
        return 5;
    }

}
