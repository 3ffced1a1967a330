/*
 * Cell range that serializes as two 16-bit rows then two 8-bit columns, 2+2+1+1 = 6 bytes, so
 * computeSize(n) gives the bytes for n ranges.
 */
package unnamed;

public final class RowSpec extends CellRange {
    public RowSpec(int initialRow, int finalRow, int startColumn, int endColumn) {
        super(initialRow, finalRow, startColumn, endColumn);
    }

    public void writeTo(DataWriter MStringOut) {
        MStringOut.writeShort(getFirstRow());
        MStringOut.writeShort(getLastRow());
        MStringOut.writeByte(getFirstColumn());
        MStringOut.writeByte(getLastColumn());
    }

    public static int computeSize(int size) {
        return 6 * size;
    }
}
