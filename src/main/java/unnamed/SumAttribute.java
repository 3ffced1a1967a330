/*
 * Builds and serialises records for a function code, taking flags and payload from FunctionTable,
 * or flags 32 and payload {32} when the code has no entry.
 */
package unnamed;

public final class SumAttribute extends OrderCountRecord {
    static {
        fromName("SUM", 1);
    }

    public static SumAttribute read(DataReader fileReader) {
        // Reads one byte, then one short, which create takes as b and the code s.
        return create(fileReader.readByte(), fileReader.readShort());
    }

    public static SumAttribute fromName(String str, int b) {
        return create(b, codeOf(str));
    }

    private static SumAttribute create(int b, int s) {
        CodedPayload entry = FunctionTable.find(s);
        if (entry == null) {
            return new SumAttribute(s, 32, new byte[]{32}, b);
        }
        return new SumAttribute(s, entry.getFlags(), entry.getPayload(), b);
    }

    private SumAttribute(int i, int i2, byte[] bArr, int i3) {
        super(i, i2, bArr, i3);
    }

    @Override
    public int getEncodedLength() {
        return 4;
    }

    @Override
    public void write(DataWriter fileWriter) {
        // Writes a byte, a byte and a short, which matches the encoded length of 4 if a short
        // takes two bytes.
        fileWriter.writeByte(getTokenClass() + 34);
        fileWriter.writeByte(getArgCount());
        fileWriter.writeShort(getFunctionCode());
    }
}
