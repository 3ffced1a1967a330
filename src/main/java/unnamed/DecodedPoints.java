/*
 * Pairs a jl detector with a list of ResultPoint arrays, both held in final fields and returned
 * unchanged by the getters. The list is stored as passed.
 */
package unnamed;

import com.google.zxing.ResultPoint;

import java.util.List;

public final class DecodedPoints {

  private final jl detector;
  private final List<ResultPoint[]> resultPoints;

  public DecodedPoints(jl detector, List<ResultPoint[]> resultPoints) {
    this.detector = detector;
    this.resultPoints = resultPoints;
  }

  public jl getDetector() {
    return detector;
  }

  public List<ResultPoint[]> getResultPoints() {
    return resultPoints;
  }

}
