/*
 * Formats a cell reference as text. A relative row or column is written as a labelled offset, and
 * an absolute one as a 1-based row number or a column name; getSid returns 44.
 */
package unnamed;

public final class OffsetDescription extends CellReferenceToken {

    public OffsetDescription(DataReader dataReader) {
        super(dataReader);
    }

    @Override
    protected final String formatReference() {
        StringBuilder builder = new StringBuilder();
        if (isRowRelative()) {
            builder.append("RowOffset: ").append(getRow()).append(" ");
        } else {
            // Absolute rows are held 0-based, so row 0 prints as 1.
            builder.append(getRow() + 1);
        }
        if (isColumnRelative()) {
            builder.append(" ColOffset: ").append(getColumn());
        } else {
            builder.append(ColumnNames.toName(getColumn()));
        }
        return builder.toString();
    }

    @Override
    protected byte getSid() {
        return 44;
    }

}
