package unnamed;

/**
 * INSTANCE is the only instance, because the private constructor blocks construction outside this
 * class.
 */
public final class SingletonHolder {

  /**
   * Shared instance.
   */
  public static final SingletonHolder INSTANCE =
      new SingletonHolder();

  /**
   * Prevent external instantiation.
   */
  private SingletonHolder()
  { // Nothing to do
  }
}
