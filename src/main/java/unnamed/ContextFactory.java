/*
 * Builds a t34 from three providers, reading each provider again on every get call. create and the
 * constructor do the same wiring, and newInstance builds directly from plain values.
 */
package unnamed;

import android.content.Context;

public final class ContextFactory implements v11<t34>
{
  private final id3<Context> contextProvider;
  private final id3<String> stringProvider;
  private final id3<Integer> intProvider;

  public ContextFactory(id3<Context> contextProvider, id3<String> stringProvider,
      id3<Integer> intProvider) {
    this.contextProvider = contextProvider;
    this.stringProvider = stringProvider;
    this.intProvider = intProvider;
  }

  @Override
  public t34 get() {
    // intProvider's Integer is unboxed for newInstance, so a null from it throws
    // NullPointerException.
    return newInstance(contextProvider.get(), stringProvider.get(), intProvider.get());
  }

  public static ContextFactory create(id3<Context> contextProvider, id3<String> stringProvider,
      id3<Integer> intProvider) {
    return new ContextFactory(contextProvider, stringProvider, intProvider);
  }

  public static t34 newInstance(Context context, String stringValue, int intValue) {
    return new t34(context, stringValue, intValue);
  }
}
