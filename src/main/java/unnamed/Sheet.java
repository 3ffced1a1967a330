package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The {@code Sheet} object holds the records of a single sheet in an Excel file.
 */
public final class Sheet {
    private static LogSink LOGGER = LogProvider.getLogger(Sheet.class);

    protected IndexRecord indexRecord = new IndexRecord();
    protected SheetViewRecord sheetView;
    protected PaneRecord paneRecord;
    protected WindowProtectionRecord windowProtection = new WindowProtectionRecord();

    // Whether an UncalculatedRecord is written after the header record.
    protected boolean includeBanner;

    private final ChildContainer printRecord = new ChildContainer();
    protected final RowTable rows;
    protected HorizontalPageBreakRecord horizontalPageBreaks;
    protected VerticalPageBreakRecord verticalPageBreaks;
    private DimensionsRecord dimensions;
    protected GridOptionsRecord gridOptions;
    private SheetProtectionRecord sheetProtection;
    private SharedStringsRecord    sharedStrings;
    ColumnInfoTable   formatRecords;
    private final ProtectionRecord protectionRecord = new ProtectionRecord();
    private List<ByteProcessor> records;

    private Sheet() {
        List<ByteProcessor> sst = new ArrayList<ByteProcessor>(32);
        if (LOGGER.isLoggable(1)) {
            LOGGER.log(1, "Sheet createsheet from scratch called");
        }
        // The list order is the write order used by writeTo; the row index is emitted right after
        // this first header record.
        sst.add(createHeaderRecord());
        sst.add(createSpacingRecord());
        sst.add(createDefaultIndex());
        sst.add(createCountRecord());
        sst.add(createFlagRecord());
        sst.add(createPrecisionRecord());
        sst.add(createBackupRecord());
        // Assigning inside add keeps each field and its list entry the same object.
        sst.add(horizontalPageBreaks = createHorizontalPageBreaks());
        sst.add(verticalPageBreaks = createVerticalPageBreaks());
        sst.add(gridOptions = createBoolRecord());
        sheetProtection = createSheetProtectionRecord();
        sst.add(sheetProtection);
        sst.add(windowProtection = createWindowProtectionRecord());
        sst.add(createStyleDefaults());
        sharedStrings = new SharedStringsRecord();
        sst.add(sharedStrings);
        sst.add(printRecord);
        // Replaces the field initializer's IndexRecord, so the field matches the one in the list;
        // windowProtection is replaced the same way above.
        sst.add(indexRecord = createFormatRecord());
        ColumnInfoTable columnInfos = new ColumnInfoTable();
        sst.add(columnInfos);
        this.formatRecords = columnInfos;
        dimensions = createDimensionRecord();
        sst.add(dimensions);
        // getSizeOfRecordsBeforeRows stops counting at this RowTable, so records placed after it
        // are not part of the index size.
        rows = new RowTable();
        sst.add(rows);
        sst.add(sheetView = createWindowRecord());
        sst.add(paneRecord = createPaneRecord());
        sst.add(protectionRecord);
        // The terminator stays last in the list.
        sst.add(TerminatorRecord.INSTANCE);
        records = sst;
        if (LOGGER.isLoggable(1)) {
            LOGGER.log(1, "Sheet createsheet from scratch exit");
        }
    }

    private void setColumnInfo(int columnIndex, Short xfIndex, Integer width, Integer level, Boolean hidden,
            Boolean collapsed) {
        formatRecords.setColumn(columnIndex, xfIndex, width, level, hidden, collapsed);
    }

    /** Creates the default header record. */
    static HeaderRecord createHeaderRecord() {
        HeaderRecord retval = new HeaderRecord();

        retval.setVersion(1536);
        retval.setType(16);
        retval.setBuild(3515);
        retval.setBuildYear(1996);
        retval.setHistoryMask(193);
        retval.setRequiredVersion(6);

        return retval;
    }

    /** @return Creates the {@link CountRecord} record */
    private static CountRecord createDefaultIndex() {
        CountRecord retval = new CountRecord();
        retval.setCount((short)100);
        return retval;
    }

    /** @return Creates the {@link CalcModeRecord} record */
    private static CalcModeRecord createSpacingRecord() {
        CalcModeRecord retval = new CalcModeRecord();
        retval.setMode((short)1);
        return retval;
    }

    /** @return a default configuration for the index record
     */
    private static IndexRecord createFormatRecord() {
        IndexRecord retval = new IndexRecord();
        retval.setValue(8);
        return retval;
    }

    /** @return a default configuration for the window protection record
     */
    private static WindowProtectionRecord createWindowProtectionRecord() {
        WindowProtectionRecord retval = new WindowProtectionRecord();
        retval.setOptions((short) 0);
        retval.setValue((short) 255);
        return retval;
    }

    /** @return Creates the {@link DeltaMessage} record */
    private static DeltaMessage createPrecisionRecord() {
        return new DeltaMessage(0.001);
    }

    /** @return a default configuration for dimensions record
     */
    private static DimensionsRecord   createDimensionRecord() {
        DimensionsRecord retval = new DimensionsRecord();
        // The last row and column are one past the highest used index, so a new sheet starts with
        // first 0 and last 1 for both.
        retval.setFirstColumn((short) 0);
        retval.setLastRow(1);
        retval.setFirstRow(0);
        retval.setLastColumn((short) 1);
        return retval;
    }

    /** @return a default configuration for the grid options record
     */
    private static GridOptionsRecord createBoolRecord() {
        GridOptionsRecord retval = new GridOptionsRecord();
        retval.setEnabled(true);
        return retval;
    }

    /** @return a default configuration for the sheet protection record
     */
    private static SheetProtectionRecord createSheetProtectionRecord() {
        SheetProtectionRecord retval = new SheetProtectionRecord();
        retval.setFirstOption((short) 0);
        retval.setSecondOption((short) 0);
        retval.setThirdOption((short) 0);
        retval.setFourthOption((short) 0);
        return retval;
    }

    /** @return a default configuration for the flag record
     */
    private static FlagRecord createFlagRecord() {
        FlagRecord retval = new FlagRecord(false);
        return retval;
    }

    /** Creates a vertical page breaks record. */
    private static VerticalPageBreakRecord   createVerticalPageBreaks() {
        VerticalPageBreakRecord record = new VerticalPageBreakRecord();
        record.setEnabled(false);
        return record;
    }

    /** Creates a horizontal page breaks record. */
    private static HorizontalPageBreakRecord   createHorizontalPageBreaks() {
        HorizontalPageBreakRecord record = new HorizontalPageBreakRecord();
        record.setEnabled(false);
        return record;
    }

    /** @return a default configuration for the reference mode record
     */
    private static ReferenceModeRecord createCountRecord() {
        ReferenceModeRecord retval = new ReferenceModeRecord();
        retval.setMode((short) 1);
        return retval;
    }

    /** @return Creates the {@link SaveRecalcRecord} record */
    private static SaveRecalcRecord createBackupRecord() {
        SaveRecalcRecord retval = new SaveRecalcRecord();
        retval.setRecalc(true);
        return retval;
    }

    /** creates default pane configuration */
    private static PaneRecord createPaneRecord() {
        return  new PaneRecord(0, 0);
    }

    /** Creates a new {@code Sheet} object. */
    public static Sheet create() {
        return new Sheet();
    }

    /** Creates the default style record */
    private static StyleDefaultsRecord createStyleDefaults()
    {
        StyleDefaultsRecord retval = new StyleDefaultsRecord();

        retval.setOptions((byte) 4);
        retval.setFlags((byte)-63);
        return retval;
    }

    /** creates default sheet window configuration */
    private static SheetViewRecord createWindowRecord() {
        SheetViewRecord result = new SheetViewRecord();
        result.setOptions((short) 1718);
        result.setTopRow((short) 0);
        result.setLeftColumn((short) 0);
        result.setColorIndex(64);
        result.setBreakZoom((short) 0);
        result.setZoom((short) 0);
        return result;
    }

    /**
     * Returns the size of the records that follow the given index up to the row table,
     * including the optional {@link UncalculatedRecord}.
     */
    private int getSizeOfRecordsBeforeRows(int index) {
        int size = 0;
        // Counting starts after index, so the header itself is excluded; without a RowTable it
        // sums to the end of the list.
        for (int k = index + 1; k < records.size(); k++) {
            ByteProcessor record = records.get(k);
            if (record instanceof RowTable) {
                break;
            }
            size += record.getRecordSize();
        }
        // writeTo emits the UncalculatedRecord before the index record, so its size is added when
        // includeBanner is set.
        return includeBanner ? size + UncalculatedRecord.getRecordSize() : size;
    }

    /** Iterates over all records without acting on them. */
    public void iterateRecords() {
        for (ByteProcessor record : getRecords()) {
        }
    }

    /**
     * Replaces the given value record with a new record
     */
    public void replaceValue(final CellValueRecord newVal) {
        if (LOGGER.isLoggable(1)) {
            LOGGER.log(1, "replaceValueRecord ");
        }
        rows.removeCell(newVal);
        rows.insertCell(newVal);
    }

    /**
     * Sets the width of a column in units of 1/256th of a character width.
     */
    public void setColumnWidth(final int column, final int width) {
        // Columns may be up to 255 characters wide.
        if (width > 255 * 256) {
            // The largest accepted width is 255 * 256 = 65280; 65281 and above are rejected.
            throw new IllegalArgumentException("The maximum column width for an individual cell is 255 characters.");
        }
        setColumnInfo(column, null, width, null, null, null);
    }

    /**
     * Passes all records to the given visitor; the row records follow the first header record.
     */
    public void writeTo(final RecordAggregate.RecordVisitor writer, int offset) {
        RecordAggregate.PositionTrackingVisitor context = new RecordAggregate.PositionTrackingVisitor(writer, offset);

        boolean foundHeaderRecord = false;
        for (int k = 0; k < records.size(); k++) {
            ByteProcessor record = records.get(k);
            if (record instanceof RecordAggregate) {
                RecordAggregate indexed = (RecordAggregate) record;
                // Aggregates pass their own child records to the visitor.
                indexed.visitRecords(context);
            } else {
                // Non-aggregate entries must be WritableRecord, or this cast throws
                // ClassCastException.
                context.visitRecord((WritableRecord) record);
            }

            // Only the first HeaderRecord triggers the banner and row index; any later one is
            // written normally.
            if (record instanceof HeaderRecord && !foundHeaderRecord) {
                if (includeBanner) {
                    context.visitRecord(new UncalculatedRecord());
                }
                if (rows != null) {
                    int size = getSizeOfRecordsBeforeRows(k);
                    // The index is built from the position after the header and any banner, plus
                    // the size of the records up to the row table.
                    int startIdx = context.getPosition();
                    context.visitRecord(rows.createIndexRecord(startIdx, size));
                }
                foundHeaderRecord = true;
            }
        }
    }

    /**
     * Adds an entire row record
     */
    public void addRow(final RowRecord row) {
        if (LOGGER.isLoggable(1)) {
            LOGGER.log(1, "addRow ");
        }
        DimensionsRecord dim = dimensions;

        // Adding row 5 when the last row is 1 sets it to 6; adding row 0 leaves it at 1.
        if (row.getRowNumber() >= dim.getLastRow()) {
            // +1 because if we are adding a new row, we want the LastRow to be one past our current row
            dim.setLastRow(row.getRowNumber() + 1);
        }
        // The first row only ever moves down, never up.
        if (row.getRowNumber() < dim.getFirstRow()) {
            dim.setFirstRow(row.getRowNumber());
        }

        // A row with the same number replaces the existing one instead of being added twice.
        RowRecord existingRow = rows.getRow(row.getRowNumber());
        if (existingRow != null) {
            rows.removeRow(existingRow);
        }
        rows.insertRow(row);
        if (LOGGER.isLoggable(1)) {
            LOGGER.log(1, "exit addRow");
        }
    }

    /**
     * Adds a value record to the sheet
     */
    public void addValueRecord(final int row, final CellValueRecord col) {
        if (LOGGER.isLoggable(1)) {
            LOGGER.log(1, "add value record  row" + row);
        }
        DimensionsRecord dim = dimensions;

        // Same one-past rule for columns: a cell in column 3 raises a last column below 4 to 4.
        if (col.getColumn() >= dim.getLastColumn()) {
            dim.setLastColumn((short)(col.getColumn() + 1));
        }
        if (col.getColumn() < dim.getFirstColumn()) {
            dim.setFirstColumn(col.getColumn());
        }

        // Only column bounds change here; row bounds move only through addRow.
        rows.insertCell(col);
    }

    /** @return the value held by the window protection record */
    public short getWindowProtectionValue() {
        return windowProtection.getValue();
    }

    public List<ByteProcessor> getRecords() {
        // Returns the live list, not a copy, so changes through it alter what writeTo writes.
        return records;
    }

    public RowTable getRows() {
        return rows;
    }

    public SheetViewRecord getSheetView() {
        return sheetView;
    }

    /**
     * @return the style index of the given column, or 15 if the column has no column info
     */
    public short getColumnStyleIndex(short column) {
        ColumnInfo info = formatRecords.findColumn(column);
        if (info != null) {
            return (short) info.getStyleIndex();
        }
        return 15;
    }
}
