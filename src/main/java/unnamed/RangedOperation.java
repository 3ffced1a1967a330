package unnamed;

public abstract class RangedOperation extends Attribute {
    private RowSpec range;

    /**
     * @param rng the RowSpec that this applies to
     */
    protected RangedOperation(RowSpec rng) {
        super();

        // A range is required, because write, matchesStart and contains all read it without a null
        // check.
        if (rng == null) {
            throw new IllegalArgumentException("range must be supplied.");
        }

        range = rng;
    }

    protected abstract int getBaseLength();

    @Override
    protected int getLength() {
        // Total length is the body length plus 6. For example, a base of 4 gives 10.
        return getBaseLength() + 6;
    }

    protected abstract void writeBody(DataWriter dws);

    /**
     * Write the contents of this record
     *
     * @param outputFile the output file
     */

    @Override
    public void write(DataWriter outputFile) {
        // The range is always written before the body.
        range.writeTo(outputFile);

        writeBody(outputFile);
    }

    public final RowSpec getRange() {
        return range;
    }


    /**
     * True only for the range's first row and first column together.
     */
    public final boolean matchesStart(int row, int col) {
        CellRange range = getRange();

        return ((range.getFirstRow() == row) && (range.getFirstColumn() == col));
    }

    /**
     * Determines if specified cell is contained within this range
     *
     * @param row the row
     * @param col the column
     * @return TRUE if the specified cell is within this range
     */
    public final boolean contains(int row, int col) {
        CellRange range = this.range;


        // Both bounds are inclusive, so the last row and last column count as inside.
        return (range.getFirstRow() <= row) && (range.getLastRow() >= row) && (range.getFirstColumn() <= col) && (range.getLastColumn() >= col);
    }
}
