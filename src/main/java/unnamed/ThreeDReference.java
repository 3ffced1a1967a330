/*
 * Formula token that refers to a sheet by index and holds two row ints. It is read from a
 * DataReader and written back in the same field order after a leading byte that depends on the
 * operand class. Its text needs a workbook.
 */
package unnamed;

public final class ThreeDReference extends CloneableBase implements WorkbookDependentToken {
    private final int sheetIndex;
    private final int firstRow;
    private final int lastRow;

    /**
     * The read order of unsigned short, int, int must match the order in writeTo.
     */
    public ThreeDReference(DataReader dataReader) {
        sheetIndex = dataReader.readUShort();
        firstRow = dataReader.readInt();
        lastRow = dataReader.readInt();
    }

    @Override
    public String toFormula(LabelProvider workbook) {
        // The text is the sheet name looked up in the workbook plus the REF error text; the stored
        // rows do not affect it.
        return SheetNameFormatter.format(workbook, sheetIndex, ErrorCode.REF.getText());
    }

    /**
     * since this formula only works in the context of a workbook, report this information
     * just to make things clear
     */
    @Override
    public String toFormulaString() {
        throw new RuntimeException("3D references need a workbook to determine formula text");
    }

    @Override
    public void writeTo(DataWriter dataWriter) {
        // The first byte is the operand class added to 61.
        dataWriter.writeByte(getOperandClass() + 61);
        dataWriter.writeShort(sheetIndex);
        dataWriter.writeInt(firstRow);
        dataWriter.writeInt(lastRow);
    }

    @Override
    public int getSid() {
        return 11;
    }

}
