/*
 * Formula token for a cell reference on another sheet, identified by a sheet index. It reads the
 * index as a short and then the coordinates. When writing, it puts out an identifying byte of
 * token class plus 59, then the same two fields in the same order. Turning it into text needs a
 * LabelProvider to resolve the sheet, so unbound text throws.
 */
package unnamed;

public final class ThreeDReferencePtg extends FormulaTokenBase implements ReferenceToken {
    private int sheetIndex;

    public ThreeDReferencePtg(DataReader inputStream) {
        sheetIndex = inputStream.readShort();
        readCoordinates(inputStream);
    }

    public int getSheetIndex() {
        return sheetIndex;
    }

    @Override
    public String toFormulaString(LabelProvider book) {
        return FormulaRenderer.formatSheetReference(book, sheetIndex, formatReference());
    }

    @Override
    public String toUnboundFormulaText() {
        throw new RuntimeException("3D references need a workbook to determine formula text");
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(ThreeDReferencePtg.class.getName()).append(" [");
        buffer.append("sheetIx=").append(getSheetIndex()).append(" ! ");
        buffer.append(formatReference()).append("]");
        return buffer.toString();
    }

    @Override
    public void writeTo(DataWriter out) {
        out.writeByte(getTokenClass() + 59);
        out.writeShort(sheetIndex);
        writeCoordinates(out);
    }

    @Override
    public int getSid() {
        return 11;
    }
}
