package unnamed;

/**
 * Holds a resource id.
 */
public final class ResourceIdHolder {
  /**
   * This is a compile-time constant, so the value is inlined into code that reads it.
   */
  public static final int mainLayoutId = 2131366015;
}
