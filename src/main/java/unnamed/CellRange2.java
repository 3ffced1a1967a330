package unnamed;

/**
 * A range of cells whose bounds are checked on creation.
 */
public class CellRange2 extends CellRangeBase {

    public CellRange2(int lowestRow, int highestRow, int lowestColumn, int highestColumn) {
        super(lowestRow, highestRow, lowestColumn, highestColumn);
        // This is a range, so fail if lowest > highest
        //  (equals are ok to refer to one row / one cell)
        if(highestRow < lowestRow || highestColumn < lowestColumn) {
            throw new IllegalArgumentException("Invalid cell range, having lastRow < firstRow " +
                    "|| lastCol < firstCol, had rows " + highestRow + " >= " + lowestRow +
                    " or cells " + highestColumn + " >= " + lowestColumn);
        }
    }

    /**
     * Goes through the constructor, so the copy's bounds are checked again.
     */
    public CellRange2 copy() {
        return new CellRange2(
                getFirstRow(), getLastRow(),
                getFirstColumn(), getLastColumn());
    }

    public void writeTo(DataWriter cfOut) {
        // Order is first row, last row, first column, last column.
        cfOut.writeShort(getFirstRow()); 
        cfOut.writeShort(getLastRow()); 
        cfOut.writeShort(getFirstColumn()); 
        cfOut.writeShort(getLastColumn()); 
    }

    public static int byteSize(int cfRangesCount) {
        return cfRangesCount * 8; // 8 bytes per range
    }
}
