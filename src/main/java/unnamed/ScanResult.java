/*
 * Result of a scan: decoded text, raw bytes, format, corner points and optional metadata. The
 * three constructors chain down to the last one, filling in the current time and a bit count from
 * the raw bytes. Metadata and points can grow after construction: putMetadata creates the map on
 * first use, putAllMetadata merges or adopts a map, and addResultPoints appends arrays.
 */
package unnamed;

import java.util.EnumMap;
import java.util.Map;

/**
 * Holds decoded text, raw bytes, points, format and metadata of a scan.
 */
public final class ScanResult {

  private final String text;
  private final byte[] rawBytes;
  private final BarcodeFormat format;
  /**
   * Null until metadata is added, so getResultMetadata may return null.
   */
  private Map<ResultMetadataType, Object> resultMetadata;
  private ResultPoint[] resultPoints;

  public ScanResult(String text, byte[] rawBytes, ResultPoint[] resultPoints, BarcodeFormat format) {
    // The timestamp defaults to System.currentTimeMillis() at construction.
    this(text, rawBytes, resultPoints, format, System.currentTimeMillis());
  }

  public ScanResult(String text,
                    byte[] rawBytes,
                    ResultPoint[] resultPoints,
                    BarcodeFormat format,
                    long timestamp) {
    // Bit count is 8 per raw byte, so 3 bytes give 24, and null bytes give 0.
    this(text, rawBytes, rawBytes == null ? 0 : 8 * rawBytes.length, resultPoints, format, timestamp);
  }

  public ScanResult(String text,
                    byte[] rawBytes,
                    int numBits,
                    ResultPoint[] resultPoints,
                    BarcodeFormat format,
                    long timestamp) {
    this.text = text;
    this.rawBytes = rawBytes;
    this.resultPoints = resultPoints;
    this.format = format;
    // Metadata always starts empty; the map is made only when metadata is first added.
    this.resultMetadata = null;
  }

  /**
   * @return decoded text
   */
  public String getText() {
    return text;
  }

  /**
   * @return raw bytes, or {@code null}
   */
  public byte[] getRawBytes() {
    return rawBytes;
  }

  /**
   * @return points of the result, or {@code null}
   */
  public ResultPoint[] getResultPoints() {
    return resultPoints;
  }

  /**
   * @return {@link BarcodeFormat} of the result
   */
  public BarcodeFormat getBarcodeFormat() {
    return format;
  }

  /**
   * @return {@link Map} mapping {@link ResultMetadataType} keys to values. May be
   *   {@code null}.
   */
  public Map<ResultMetadataType,Object> getResultMetadata() {
    return resultMetadata;
  }

  public void putMetadata(ResultMetadataType type, Object value) {
    if (resultMetadata == null) {
      // An EnumMap, created on the first put, keeps keys in the order of the ResultMetadataType
      // declaration.
      resultMetadata = new EnumMap<>(ResultMetadataType.class);
    }
    resultMetadata.put(type, value);
  }

  public void putAllMetadata(Map<ResultMetadataType,Object> metadata) {
    if (metadata != null) {
      if (resultMetadata == null) {
        // Adopts the caller's map object itself, so later puts also change that map; a null
        // argument leaves things unchanged.
        resultMetadata = metadata;
      } else {
        resultMetadata.putAll(metadata);
      }
    }
  }

  /**
   * With no points yet the new array, even null or empty, becomes the points; otherwise a
   * non-empty array is appended, so 2 old and 3 new give 5 in a new array, and null or empty
   * leaves the points as they are.
   */
  public void addResultPoints(ResultPoint[] newPoints) {
    ResultPoint[] oldPoints = resultPoints;
    if (oldPoints == null) {
      resultPoints = newPoints;
    } else if (newPoints != null && newPoints.length > 0) {
      ResultPoint[] allPoints = new ResultPoint[oldPoints.length + newPoints.length];
      System.arraycopy(oldPoints, 0, allPoints, 0, oldPoints.length);
      System.arraycopy(newPoints, 0, allPoints, oldPoints.length, newPoints.length);
      resultPoints = allPoints;
    }
  }

  @Override
  public String toString() {
    // Gives back the decoded text alone, which may be null.
    return text;
  }

}
