package unnamed;

/**
 * Holds the log level used by the app.
 */
public final class BrandConstants {
  /**
   * The log level.
   * See {@link LogSettings.Level}.
   */
  private static final LogSettings.Level LOG_LEVEL = LogSettings.Level.QUIET;

  /**
   * The only instance; the private constructor keeps other classes from creating one.
   */
  public static final BrandConstants INSTANCE = new BrandConstants();

  private BrandConstants() {
  }

  /** @see #LOG_LEVEL */
  public final LogSettings.Level getLogLevel() {
    return LOG_LEVEL;
  }
}
