/*
 * Holds one QR error-correction block's codewords and how many of them are data. interleave sizes
 * one array per block from the version's EC layout, fills them in stream order, and checks that
 * the whole stream was used.
 */
package unnamed;

final class QrDataBlock {
  private final int dataCodewords;
  private final byte[] bytes;

  private QrDataBlock(int dataCodewords, byte[] bytes) {
    this.dataCodewords = dataCodewords;
    this.bytes = bytes;
  }

  // Splits the raw codewords into the version's blocks, undoing the interleaving
  static QrDataBlock[] interleave(byte[] rawCodewords, Version version) {
    Version.ECBlocks ecInfo = version.getECBlocks();
    Version.ECB[] ecBlocks = ecInfo.getECBlocks();

    int totalBlocks = 0;
    for (Version.ECB ecBlock : ecBlocks) {
      totalBlocks += ecBlock.getCount();
    }

    QrDataBlock[] result = new QrDataBlock[totalBlocks];
    int numResultBlocks = 0;
    for (Version.ECB ecBlock : ecBlocks) {
      for (int i = 0; i < ecBlock.getCount(); i++) {
        int numDataCodewords = ecBlock.getDataCodewords();
        int numBlockCodewords = ecInfo.getECCodewords() + numDataCodewords;
        result[numResultBlocks++] = new QrDataBlock(numDataCodewords, new byte[numBlockCodewords]);
      }
    }

    // Example: four blocks of 20 data plus 10 EC bytes give 20 here and 19 shorter. That means 76
    // bytes in the round-robin pass, 4 in the last data slot and 40 in the EC pass, 120 in all.
    int longerBlocksNumDataCodewords = result[0].bytes.length - ecInfo.getECCodewords();

    int shorterBlocksNumDataCodewords = longerBlocksNumDataCodewords - 1;

    // Data codewords shared by all blocks, spread round-robin
    int rawCodewordsOffset = 0;
    for (int i = 0; i < shorterBlocksNumDataCodewords; i++) {
      for (int j = 0; j < numResultBlocks; j++) {
        result[j].bytes[i] = rawCodewords[rawCodewordsOffset++];
      }
    }

    // In version 24 only the first 8 blocks carry the last data codeword
    boolean specialVersion = version.getVersionNumber() == 24;
    int numLongerBlocks = specialVersion ? 8 : numResultBlocks;
    for (int j = 0; j < numLongerBlocks; j++) {
      result[j].bytes[shorterBlocksNumDataCodewords] = rawCodewords[rawCodewordsOffset++];
    }

    // Error correction codewords; version 24 starts with block 8
    int max = result[0].bytes.length;
    for (int i = longerBlocksNumDataCodewords; i < max; i++) {
      for (int j = 0; j < numResultBlocks; j++) {
        // For version 24 the write order rotates so block 8 comes first. Blocks after index 7
        // store at i - 1, so their EC bytes start at the data slot they skipped.
        int jOffset = specialVersion ? (j + 8) % numResultBlocks : j;
        int iOffset = specialVersion && jOffset > 7 ? i - 1 : i;
        result[jOffset].bytes[iOffset] = rawCodewords[rawCodewordsOffset++];
      }
    }

    // A stream longer than the blocks hold ends here; a shorter one has already failed with an
    // index error.
    if (rawCodewordsOffset != rawCodewords.length) {
      throw new IllegalArgumentException();
    }

    return result;
  }

  byte[] getBytes() {
    return bytes;
  }

  int getNumDataBytes() {
    return dataCodewords;
  }

}
