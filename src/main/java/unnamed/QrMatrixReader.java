/*
 * Turns a matrix of modules into codeword bytes. The constructor checks the size, looks up the
 * Version, copies the data regions into mappedMatrix without their borders, and creates an empty
 * visitedMatrix. readCodewords then walks mappedMatrix diagonally and builds each byte from eight
 * modules, using readRegularBlock or one of four fixed corner layouts. Every module read through
 * readModule is marked in visitedMatrix, so later sweeps skip it. visitedMatrix is never reset, so
 * a second readCodewords call on the same instance starts with all earlier positions already
 * marked.
 */
package unnamed;

/**
 * Reads the codewords stored in a bit matrix. The border around each data region is stripped
 * first, then the modules are read in the matrix's placement order.
 */
final class QrMatrixReader {

  /**
   * version follows from the input's size, mappedMatrix is the input without region borders, and
   * visitedMatrix starts empty and is marked by readModule.
   */
  private final Version version;
  private final BitMatrix mappedMatrix;
  private final BitMatrix visitedMatrix;

  QrMatrixReader(BitMatrix bitMatrix) throws FormatException {
    int dimension = bitMatrix.l();
    // The input passes only if l() gives an even value from 8 to 144; 9 or 146, for example,
    // throws the exception built by FormatException.a().
    if (dimension < 8 || dimension > 144 || (dimension & 0x01) != 0) {
      throw FormatException.a();
    }
    // version is set first because extractDataRegions reads its sizes.
    this.version = parseVersion(bitMatrix);
    this.mappedMatrix = extractDataRegions(bitMatrix);
    // Built from mappedMatrix's sizes so that every position readModule reads in mappedMatrix can
    // also be marked here.
    this.visitedMatrix = new BitMatrix(mappedMatrix.o(), mappedMatrix.l());
  }

  Version getVersion() {
    return version;
  }

  // Copies the data regions into a new, smaller matrix, dropping the border around each region
  private BitMatrix extractDataRegions(BitMatrix bitMatrix) {
    final int symbolSizeRows = version.f();
    final int symbolSizeColumns = version.e();
    // The input's l() must equal version.f(), otherwise IllegalArgumentException; the column size
    // from version.e() is not checked against the input.
    if (bitMatrix.l() != symbolSizeRows) {
      throw new IllegalArgumentException("Dimension of bitMatrix must match the version size");
    }
    final int dataRegionSizeRows = version.c();
    final int dataRegionSizeColumns = version.b();
    // Integer division counts whole regions: symbol rows 18 and region rows 16 give 1 region and
    // 16 output rows.
    final int numDataRegionsRow = symbolSizeRows / dataRegionSizeRows;
    final int numDataRegionsColumn = symbolSizeColumns / dataRegionSizeColumns;
    final int sizeDataRegionRow = numDataRegionsRow * dataRegionSizeRows;
    final int sizeDataRegionColumn = numDataRegionsColumn * dataRegionSizeColumns;

    BitMatrix bitMatrixWithoutAlignment = new BitMatrix(sizeDataRegionColumn, sizeDataRegionRow);

    for (int dataRegionRow = 0; dataRegionRow < numDataRegionsRow; dataRegionRow++) {
      final int dataRegionRowOffset = dataRegionRow * dataRegionSizeRows;
      for (int dataRegionColumn = 0; dataRegionColumn < numDataRegionsColumn; dataRegionColumn++) {
        final int dataRegionColumnOffset = dataRegionColumn * dataRegionSizeColumns;

        // Each region is read from index * (size + 2) + 1, which skips one module on each side.
        // Region row 1 with 8-row regions starts at 1 * 10 + 1 = 11 in the input and is written
        // from row 8.
        final int region4CornerByteOffset =
            dataRegionRow * (dataRegionSizeRows + 2) + 1;
        final int region4CornerBitOffset =
            dataRegionColumn * (dataRegionSizeColumns + 2) + 1;

        for (int i = 0; i < dataRegionSizeRows; i++) {
          int readRowOffset = region4CornerByteOffset + i;
          int writeRowOffset = dataRegionRowOffset + i;
          for (int j = 0; j < dataRegionSizeColumns; j++) {
            // Only set modules are copied, since the new matrix starts empty.
            if (bitMatrix.f(region4CornerBitOffset + j, readRowOffset)) {
              bitMatrixWithoutAlignment.q(dataRegionColumnOffset + j, writeRowOffset);
            }
          }
        }

      }
    }

    return bitMatrixWithoutAlignment;

  }

  /**
   * Each corner reader packs eight fixed modules, first read as the highest bit, taken from the
   * last rows of column 0 and the top rows of the last columns; readCodewords calls each at most
   * once.
   */
  private int readCornerPatternA(int sizeDataRegionRow, int sizeDataRegionColumn) {
    int currentByte = 0;

    currentByte = (currentByte << 1) | (readModule(sizeDataRegionRow - 1, 0, sizeDataRegionRow, sizeDataRegionColumn) ? 1 : 0);
    currentByte = (currentByte << 1) | (readModule(sizeDataRegionRow - 1, 1, sizeDataRegionRow, sizeDataRegionColumn) ? 1 : 0);
    currentByte = (currentByte << 1) | (readModule(sizeDataRegionRow - 1, 2, sizeDataRegionRow, sizeDataRegionColumn) ? 1 : 0);

    currentByte = (currentByte << 1) | (readModule(0, sizeDataRegionColumn - 2, sizeDataRegionRow, sizeDataRegionColumn) ? 1 : 0);
    currentByte = (currentByte << 1) | (readModule(0, sizeDataRegionColumn - 1, sizeDataRegionRow, sizeDataRegionColumn) ? 1 : 0);

    currentByte = (currentByte << 1) | (readModule(1, sizeDataRegionColumn - 1, sizeDataRegionRow, sizeDataRegionColumn) ? 1 : 0);
    currentByte = (currentByte << 1) | (readModule(2, sizeDataRegionColumn - 1, sizeDataRegionRow, sizeDataRegionColumn) ? 1 : 0);
    currentByte = (currentByte << 1) | (readModule(3, sizeDataRegionColumn - 1, sizeDataRegionRow, sizeDataRegionColumn) ? 1 : 0);

    return currentByte;
  }

  private int readCornerPatternB(int sizeDataRegionRow, int sizeDataRegionColumn) {

    int currentByte = 0;

    currentByte = (currentByte << 1) | (readModule(sizeDataRegionRow - 3, 0, sizeDataRegionRow, sizeDataRegionColumn) ? 1 : 0);
    currentByte = (currentByte << 1) | (readModule(sizeDataRegionRow - 2, 0, sizeDataRegionRow, sizeDataRegionColumn) ? 1 : 0);
    currentByte = (currentByte << 1) | (readModule(sizeDataRegionRow - 1, 0, sizeDataRegionRow, sizeDataRegionColumn) ? 1 : 0);

    currentByte = (currentByte << 1) | (readModule(0, sizeDataRegionColumn - 4, sizeDataRegionRow, sizeDataRegionColumn) ? 1 : 0);
    currentByte = (currentByte << 1) | (readModule(0, sizeDataRegionColumn - 3, sizeDataRegionRow, sizeDataRegionColumn) ? 1 : 0);
    currentByte = (currentByte << 1) | (readModule(0, sizeDataRegionColumn - 2, sizeDataRegionRow, sizeDataRegionColumn) ? 1 : 0);
    currentByte = (currentByte << 1) | (readModule(0, sizeDataRegionColumn - 1, sizeDataRegionRow, sizeDataRegionColumn) ? 1 : 0);
    currentByte = (currentByte << 1) | (readModule(1, sizeDataRegionColumn - 1, sizeDataRegionRow, sizeDataRegionColumn) ? 1 : 0);

    return currentByte;
  }

  private int readCornerPatternC(int sizeDataRegionOuterRow, int sizeDataRegionOuterColumn) {

    int currentByte = 0;

    currentByte = (currentByte << 1) | (readModule(sizeDataRegionOuterRow - 1, 0, sizeDataRegionOuterRow, sizeDataRegionOuterColumn) ? 1 : 0);
    currentByte = (currentByte << 1) | (readModule(sizeDataRegionOuterRow - 1, sizeDataRegionOuterColumn - 1, sizeDataRegionOuterRow, sizeDataRegionOuterColumn) ? 1 : 0);

    currentByte = (currentByte << 1) | (readModule(0, sizeDataRegionOuterColumn - 3, sizeDataRegionOuterRow, sizeDataRegionOuterColumn) ? 1 : 0);
    currentByte = (currentByte << 1) | (readModule(0, sizeDataRegionOuterColumn - 2, sizeDataRegionOuterRow, sizeDataRegionOuterColumn) ? 1 : 0);
    currentByte = (currentByte << 1) | (readModule(0, sizeDataRegionOuterColumn - 1, sizeDataRegionOuterRow, sizeDataRegionOuterColumn) ? 1 : 0);

    currentByte = (currentByte << 1) | (readModule(1, sizeDataRegionOuterColumn - 3, sizeDataRegionOuterRow, sizeDataRegionOuterColumn) ? 1 : 0);
    currentByte = (currentByte << 1) | (readModule(1, sizeDataRegionOuterColumn - 2, sizeDataRegionOuterRow, sizeDataRegionOuterColumn) ? 1 : 0);
    currentByte = (currentByte << 1) | (readModule(1, sizeDataRegionOuterColumn - 1, sizeDataRegionOuterRow, sizeDataRegionOuterColumn) ? 1 : 0);

    return currentByte;
  }

  private int readCornerPatternD(int sizeDataRegionOuterRow, int sizeDataRegionOuterColumn) {

    int currentByte = 0;

    currentByte = (currentByte << 1) | (readModule(sizeDataRegionOuterRow - 3, 0, sizeDataRegionOuterRow, sizeDataRegionOuterColumn) ? 1 : 0);
    currentByte = (currentByte << 1) | (readModule(sizeDataRegionOuterRow - 2, 0, sizeDataRegionOuterRow, sizeDataRegionOuterColumn) ? 1 : 0);
    currentByte = (currentByte << 1) | (readModule(sizeDataRegionOuterRow - 1, 0, sizeDataRegionOuterRow, sizeDataRegionOuterColumn) ? 1 : 0);

    currentByte = (currentByte << 1) | (readModule(0, sizeDataRegionOuterColumn - 2, sizeDataRegionOuterRow, sizeDataRegionOuterColumn) ? 1 : 0);
    currentByte = (currentByte << 1) | (readModule(0, sizeDataRegionOuterColumn - 1, sizeDataRegionOuterRow, sizeDataRegionOuterColumn) ? 1 : 0);

    currentByte = (currentByte << 1) | (readModule(1, sizeDataRegionOuterColumn - 1, sizeDataRegionOuterRow, sizeDataRegionOuterColumn) ? 1 : 0);
    currentByte = (currentByte << 1) | (readModule(2, sizeDataRegionOuterColumn - 1, sizeDataRegionOuterRow, sizeDataRegionOuterColumn) ? 1 : 0);
    currentByte = (currentByte << 1) | (readModule(3, sizeDataRegionOuterColumn - 1, sizeDataRegionOuterRow, sizeDataRegionOuterColumn) ? 1 : 0);

    return currentByte;
  }

  /**
   * Wraps negative positions around the matrix, marks the module as read and returns its value.
   *
   * @param sizeDataRegionOuterRow size of the outer data region rows
   * @param sizeDataRegionOuterColumn size of the outer data region columns
   */
  private boolean readModule(int row, int col, int sizeDataRegionOuterRow, int sizeDataRegionOuterColumn) {
    // Worked wrap: with 10 rows, row -1 becomes 9 and col shifts by 4 - ((10 + 4) & 7) = 4 - 6 =
    // -2. The column check runs afterwards, so a column pushed negative here wraps too.
    if (row < 0) {
      row += sizeDataRegionOuterRow;
      col += 4 - ((sizeDataRegionOuterRow + 4) & 0x07);
    }
    if (col < 0) {
      col += sizeDataRegionOuterColumn;
      row += 4 - ((sizeDataRegionOuterColumn + 4) & 0x07);
    }
    // readCodewords checks this mark to skip codewords whose modules were already taken.
    visitedMatrix.q(col, row);
    return mappedMatrix.f(col, row);
  }

  /**
   * Reads the eight modules of a regular codeword whose lower right module is at row, col.
   *
   * @return currentByte an integer containing the interpreted byte
   */
  private int readRegularBlock(int row, int col, int sizeDataRegionOuterRow, int sizeDataRegionOuterColumn) {

    int currentByte = 0;

    // Bits are packed in read order, first read highest: modules 1,0,0,0,0,0,0,1 give 0x81 = 129,
    // which the caller's byte cast stores as -127.
    currentByte = (currentByte << 1) | (readModule(row - 2, col - 2, sizeDataRegionOuterRow, sizeDataRegionOuterColumn) ? 1 : 0);
    currentByte = (currentByte << 1) | (readModule(row - 2, col - 1, sizeDataRegionOuterRow, sizeDataRegionOuterColumn) ? 1 : 0);
    currentByte = (currentByte << 1) | (readModule(row - 1, col - 2, sizeDataRegionOuterRow, sizeDataRegionOuterColumn) ? 1 : 0);
    currentByte = (currentByte << 1) | (readModule(row - 1, col - 1, sizeDataRegionOuterRow, sizeDataRegionOuterColumn) ? 1 : 0);
    currentByte = (currentByte << 1) | (readModule(row - 1, col, sizeDataRegionOuterRow, sizeDataRegionOuterColumn) ? 1 : 0);

    currentByte = (currentByte << 1) | (readModule(row, col - 2, sizeDataRegionOuterRow, sizeDataRegionOuterColumn) ? 1 : 0);
    currentByte = (currentByte << 1) | (readModule(row, col - 1, sizeDataRegionOuterRow, sizeDataRegionOuterColumn) ? 1 : 0);
    currentByte = (currentByte << 1) | (readModule(row, col, sizeDataRegionOuterRow, sizeDataRegionOuterColumn) ? 1 : 0);

    return currentByte;
  }

  /**
   * <p>Looks up the version that matches the matrix dimensions.</p>
   *
   * @param bitMatrix {@link BitMatrix} to parse
   * @return {@link Version} matching the matrix size
   * @throws FormatException if no version matches
   */
  private static Version parseVersion(BitMatrix bitMatrix) throws FormatException {
    return Version.h(bitMatrix.l(), bitMatrix.o());
  }

  /**
   * <p>Reads the modules of the mapped matrix in placement order to reconstruct the
   * codeword bytes.</p>
   *
   * @return bytes encoded within the matrix
   * @throws FormatException if the exact number of bytes expected is not read
   */
  byte[] readCodewords() throws FormatException {

    // The result has exactly version.g() slots, and the walk starts at row 4, column 0.
    byte[] result = new byte[version.g()];
    int currentIndex = 0;
    int row = 4;
    int column = 0;
    int rows = mappedMatrix.l();
    int columns = mappedMatrix.o();
    boolean boolFinished = false;
    boolean boolOps1 = false;
    boolean boolOps2A = false;
    boolean boolOps2B = false;
    boolean boolOps3 = false;

    do {
      // A flag keeps each corner case to one use. B needs columns & 3 != 0 and D needs columns & 7
      // == 4, which rules out B, so both can't apply at the same point. For example, 12 columns
      // give 12 & 7 = 4 and allow D, while 10 columns give 10 & 3 = 2 and allow B. C needs row ==
      // rows + 4, column 2 and columns divisible by 8. Each case then takes the same step as a
      // regular up-right move.
      if ((row == rows) && (column == 0) && !boolOps1) {
        result[currentIndex] = (byte) readCornerPatternA(rows, columns);

        row = row - 2;
        column = column + 2;
        currentIndex++;
        boolOps1 = true;
      } else if (row == rows - 2 && column == 0 && ((columns & 0x03) != 0) && !boolOps2A) {
        result[currentIndex] = (byte) readCornerPatternB(rows, columns);

        row = row - 2;
        column = column + 2;
        currentIndex++;
        boolOps2A = true;
      } else if (row == rows + 4 && column == 2 && ((columns & 0x07) == 0) && !boolOps2B) {
        result[currentIndex] = (byte) readCornerPatternC(rows, columns);

        row = row - 2;
        column = column + 2;
        currentIndex++;
        boolOps2B = true;
      } else if (row == rows - 2 && column == 0 && ((columns & 0x07) == 4) && !boolOps3) {
        result[currentIndex] = (byte) readCornerPatternD(rows, columns);

        row = row - 2;
        column = column + 2;
        currentIndex++;
        boolOps3 = true;
      } else {
        // Sweep up and to the right, then down and to the left
        do {
          // A block is read only if its lower right position lies inside the matrix and is not yet
          // marked, so modules already taken by a corner pattern are not read again.
          if ((row < rows) && (column >= 0) && !visitedMatrix.f(column, row)) {
            result[currentIndex] = (byte) readRegularBlock(row, column, rows, columns);

            currentIndex++;
          }
          row = row - 2;
          column = column + 2;
        } while ((row >= 0) && (column < columns));
        // The turn moves +1 row and +3 columns after the up-right sweep, and +3 rows and +1 column
        // after the down-left sweep, which places the start of the next diagonal.
        row = row + 1;
        column = column + 3;
        do {
          if ((row >= 0) && (column < columns) && !visitedMatrix.f(column, row)) {
            result[currentIndex] = (byte) readRegularBlock(row, column, rows, columns);
            currentIndex++;
          }
          row = row + 2;
          column = column - 2;

        } while ((row < rows) && (column >= 0));
        row = row + 3;
        column = column + 1;

      }

      // The walk ends only when both row and column have passed the matrix edge.
      boolFinished = (row >= rows) && (column >= columns);

    } while (!boolFinished);

    // Any count other than version.g() throws the exception from FormatException.a().
    if (currentIndex != version.g()) {
      throw FormatException.a();
    }
    return result;
  }

}
