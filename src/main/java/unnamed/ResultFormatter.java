/*
 * Decodes a field of exactly 60 bits into a string. Any other size throws
 * NoStackTraceException.getInstance(); otherwise encodeCompressedGtin runs with 5 and
 * encodeCompressedWeight with 45 and 15, both appending to one builder.
 */
package unnamed;

abstract class ResultFormatter extends WeightFieldDecoder {
    ResultFormatter(BitVector generalDecoder) {
        super(generalDecoder);
    }

    @Override
    public String parseInformation() throws NoStackTraceException {
        // The encoded data must be exactly 60 bits long.
        if (getInformation().getSize() != 60) {
            throw NoStackTraceException.getInstance();
        }
        StringBuilder stringBuilder = new StringBuilder();
        encodeCompressedGtin(stringBuilder, 5);
        encodeCompressedWeight(stringBuilder, 45, 15);
        return stringBuilder.toString();
    }
}
