package unnamed;

import android.content.Context;

/**
 * Helper methods that create client instances.
 */
public class ClientFactory {
  /**
   * Creates a client with the default options.
   *
   * @param context context
   * @return a client instance
   */
  public static ClientInterface create(Context context) {
    // Same as createWithOptions with ClientOptions.DEFAULT_OPTIONS.
    return createWithOptions(context, ClientOptions.DEFAULT_OPTIONS);
  }

  /**
   * Creates a client with the given options.
   *
   * @param context context
   * @param options to configure client instance
   * @return a client instance
   * @see ClientOptions
   */
  public static ClientInterface createWithOptions(
      Context context, ClientOptions options) {
    // Every call builds a new ClientImpl. Nothing is cached.
    return new ClientImpl(context, options);
  }
}
