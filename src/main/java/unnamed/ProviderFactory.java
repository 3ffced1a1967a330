/*
 * Lazily created singleton that supplies ValueModule.createFallback results and refuses to return
 * null.
 */
package unnamed;

/**
 * A {@link TypedSource} implementation which delegates to {@link ValueModule#createFallback()}.
 */
public final class ProviderFactory implements TypedSource<ProvidedValue> {

  /**
   * JVM class initialization builds INSTANCE once, on the first getInstance call.
   */
  private static final class SingletonHolder {
    private static final ProviderFactory INSTANCE = new ProviderFactory();
  }

  public static ProviderFactory getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static ProvidedValue provideNonNull() {
    // A null fallback throws with this message and is never returned.
    return Preconditions3.requireNonNullWithMessage(
        ValueModule.createFallback(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ProvidedValue get() {
    return provideNonNull();
  }
}
