package unnamed;

/** Legacy version of {@link DoublePoint}. */
@Deprecated
public class LegacyDoublePoint extends DoublePoint {

  /**
   * Adds no behavior; both coordinates go straight to DoublePoint.
   */
  public LegacyDoublePoint(double x, double y) {
    super(x, y);
  }
}
