/*
 * Record for a built-in function looked up by index in FunctionTable, taking flags, payload and
 * size from the entry found.
 */
package unnamed;

public final class BuiltinFunction extends OrderCountRecord {

    private BuiltinFunction(int index, CodedPayload complexType) {
        super(index, complexType.getFlags(), complexType.getPayload(), complexType.getSize());
    }

    public static BuiltinFunction forIndex(int index) {
        CodedPayload complexType = FunctionTable.lookup(index);
        // Unknown indexes fail here with a RuntimeException naming the index.
        if (complexType == null) {
            throw new RuntimeException("Invalid built-in function index (" + index + ")");
        }
        return new BuiltinFunction(index, complexType);
    }

    public static BuiltinFunction fromDescriptor(DataReader descriptor) {
        return BuiltinFunction.forIndex(descriptor.readInt());
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public void write(DataWriter decoder) {
        // Writes one byte equal to the token class plus 33, then the index as an int.
        decoder.writeByte(this.getTokenClass() + 33);
        decoder.writeInt(this.getIndex());
    }
}
