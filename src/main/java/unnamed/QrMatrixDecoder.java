package unnamed;

/**
 * Decodes the data held in a bit matrix that has already been located and extracted from an image.
 */
public final class QrMatrixDecoder {
  private final ReedSolomonCorrector reedSolomonDecoder;

  public QrMatrixDecoder() {
    reedSolomonDecoder = new ReedSolomonCorrector(GaloisField2.FIELD_256);
  }

  /**
   * Corrects the codewords in place and writes back only the first numDataCodewords bytes.
   */
  private void correctErrors(byte[] codewordBytes, int numDataCodewords) throws LightweightException {
    int numCodewords = codewordBytes.length;
    // First read into an array of ints
    int[] codewordsInts = new int[numCodewords];
    for (int i = 0; i < numCodewords; i++) {
      // Masking maps Java's signed bytes to 0..255, which the Reed-Solomon decoder works on.
      codewordsInts[i] = codewordBytes[i] & 0xFF;
    }

    try {
      // The second argument is the count of error-correction codewords, total minus data.
      reedSolomonDecoder.correct(codewordsInts, codewordBytes.length - numDataCodewords);
      // Copy back into array of bytes -- only need to worry about the bytes that were data
      // We don't care about errors in the error-correction codewords
      for (int i = 0; i < numDataCodewords; i++) {
        codewordBytes[i] = (byte) codewordsInts[i];
      }
    } catch (CorrectionException ignored) {
      // An uncorrectable block becomes a LightweightException.
      throw LightweightException.getInstance();
    }

  }

  /**
   * Decodes the data encoded in the given bit matrix.
   *
   * @return result parsed from the error-corrected data bytes
   */
  public DecodedResult decode(BitMatrix matrix) throws FormatException, LightweightException {

    // Read the version and codewords from the matrix
    QrMatrixReader reader = new QrMatrixReader(matrix);
    Version version = reader.getVersion();

    // Get data codewords and error correction codewords
    QrDataBlock[] dataBlocks = QrDataBlock.interleave(reader.readCodewords(), version);

    // This is the total count of data bytes across all blocks, which sizes resultBytes.
    int dataBlockCount = 0;
    for (QrDataBlock dataBlock : dataBlocks) {
      dataBlockCount += dataBlock.getNumDataBytes();
    }

    // Now decode
    byte[] resultBytes = new byte[dataBlockCount];
    int dataNumBytes;
    int numDataBlocks = dataBlocks.length;
    for (int j = 0; j < numDataBlocks; j++) {
      QrDataBlock dataBlock = dataBlocks[j];
      byte[] codewordBytes = dataBlock.getBytes();
      dataNumBytes = dataBlock.getNumDataBytes();

      // Error-correct and copy data blocks together into a stream of bytes
      correctErrors(codewordBytes, dataNumBytes);
      for (int k = 0; k < dataNumBytes; k++) {
        resultBytes[k * numDataBlocks + j] = codewordBytes[k];
      }
    }

    // Only the corrected data bytes reach the parser; error-correction bytes are left out.
    return BitStreamParser.decode(resultBytes);
  }

}
