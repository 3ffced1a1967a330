package unnamed;

/**
 * Null-safe equality check: two references are equal if they are the same
 * or if the first is non-null and {@code equals} the second.
 */
public final class NullSafeEquals extends ObjectSupport {

  /**
   * Uses a's equals, so swapping the arguments can change the result when equals is asymmetric.
   */
  public static boolean areEqual(Object a, Object b) {
    if (a == b) {
      return true;
    }
    if (a == null) {
      return false;
    }
    return a.equals(b);
  }
}
