/*
 * Holds a code, a widths array and two segment points that share one checksum segment; identity
 * rests on the code alone.
 */
package unnamed;

public final class SegmentSet {

  private final SegmentPoint[] segments;
  private final int[] widths;
  private final int code;

  public SegmentSet(
      int code, int[] widths, int segmentA, int segmentB, int checksumSegment) {
    this.code = code;
    this.widths = widths;
    // Both points are built with the same checksumSegment, paired with segmentA and segmentB in
    // that order.
    this.segments = new SegmentPoint[] {
        new SegmentPoint(segmentA, checksumSegment), new SegmentPoint(segmentB, checksumSegment)
    };
  }

  public SegmentPoint[] getSegments() {
    // The stored array itself is returned, so writes by the caller change this object.
    return segments;
  }

  public int[] getWidths() {
    return widths;
  }

  public int getCode() {
    return code;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof SegmentSet)) {
      return false;
    }
    SegmentSet that = (SegmentSet) o;
    // Sets with the same code are equal even when their widths or segments differ; hashCode
    // matches by returning the code.
    return this.code == that.code;
  }

  @Override
  public int hashCode() {
    return this.code;
  }
}
