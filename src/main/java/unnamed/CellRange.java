/*
 * Holds a rectangular cell range whose two corner references are reordered at construction, so the
 * first corner has the smaller row and the smaller column, and each swapped value keeps its
 * absolute flag. A null format falls back to the Excel 97 format, and that format's last row index
 * decides whether the range counts as whole columns. toRangeString prints only column letters for
 * whole-column ranges, and otherwise the two formatted cells joined by a colon. toString wraps
 * that text and reports any exception in its place.
 */
package unnamed;

/**
 * A range between two cell references, normalised so that the first cell is the top-left one.
 */
public class CellRange {

    /**
     * Used whenever a null format is passed to the constructor or to isWholeColumnRange.
     */
    private static final SpreadsheetFormat defaultVersion = SpreadsheetFormat.EXCEL97;
    private final SpreadsheetFormat version;
    private final CellRef first;

    private final CellRef last;


    private final boolean singleCell;

    public CellRange(CellRef first, CellRef last, SpreadsheetFormat version) {
        this.version = version == null ? defaultVersion : version;
        // Rows and columns are checked separately. For first (row 5, col 2) and last (row 2, col
        // 0) both flip, giving (2, 0) to (5, 2). For (7, 1) to (3, 3) only the rows flip, giving
        // (3, 1) to (7, 3).
        boolean reversedRows = first.getRow() > last.getRow();
        boolean reversedColumns = first.getCol() > last.getCol();
        if (reversedRows || reversedColumns) {
            int firstRow;
            boolean firstRowAbs;
            int lastRow;
            boolean lastRowAbs;
            if (reversedRows) {
                firstRow = last.getRow();
                firstRowAbs = last.isRowAbsolute();
                lastRow = first.getRow();
                lastRowAbs = first.isRowAbsolute();
            } else {
                firstRow = first.getRow();
                firstRowAbs = first.isRowAbsolute();
                lastRow = last.getRow();
                lastRowAbs = last.isRowAbsolute();
            }
            short firstCol;
            boolean firstColAbs;
            short lastCol;
            boolean lastColAbs;
            if (reversedColumns) {
                firstCol = last.getCol();
                firstColAbs = last.isColAbsolute();
                lastCol = first.getCol();
                lastColAbs = first.isColAbsolute();
            } else {
                firstCol = first.getCol();
                firstColAbs = first.isColAbsolute();
                lastCol = last.getCol();
                lastColAbs = last.isColAbsolute();
            }

            // Fresh references are built because a corner may now mix the row of one input with
            // the column of the other.
            this.first = new CellRef(firstRow, firstCol, firstRowAbs, firstColAbs);
            this.last = new CellRef(lastRow, lastCol, lastRowAbs, lastColAbs);
        } else {
            // Corners that are already ordered are stored as the given references, not rebuilt.
            this.first = first;
            this.last = last;
        }

        // The constructor always sets this to false, so toRangeString always appends a colon and
        // the last cell.
        singleCell = false;
    }


    public static boolean isWholeColumnRange(SpreadsheetFormat version, CellRef firstCell, CellRef lastCell) {
        if (version == null) {
            version = defaultVersion;
        }
        // A range counts as whole columns only if it runs from absolute row 0 to the format's
        // absolute last row. Relative row references never count.
        int lastRow = version.getLastRowIndex();
        return firstCell.getRow() == 0 && firstCell.isRowAbsolute() && lastCell.getRow() == lastRow
                && lastCell.isRowAbsolute();
    }


    public String toRangeString() {
        // This branch prints only column letters, so row numbers and any sheet name are left out.
        if (isWholeColumn()) {
            // could be condensed if required: shorten the range if
            // firstCell.column == lastCell.column
            return CellRef.toColumnLetters(first.getCol()) + ':'
                    + CellRef.toColumnLetters(last.getCol());
        }
        StringBuilder sb = new StringBuilder(32);

        sb.append(first.formatAsString());
        if (!singleCell) {
            sb.append(':');
            // Without a sheet name the last cell is written with formatAsString. With one,
            // appendTo writes it into the same builder.
            if (last.getSheetName() == null) {
                sb.append(last.formatAsString());
            } else {
                last.appendTo(sb);
            }
        }
        return sb.toString();
    }

    public boolean isWholeColumn() {
        return isWholeColumnRange(version, first, last);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(64);
        sb.append(CellRange.class.getName()).append(" [");
        // Any exception from toRangeString is written into the text instead of escaping from
        // toString.
        try {
            sb.append(toRangeString());
        } catch (Exception e) {
            sb.append(e.toString());
        }
        sb.append(']');
        return sb.toString();
    }
}
