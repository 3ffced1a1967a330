/*
 * Callback that takes one string key and its string value per call.
 */
package unnamed;

public interface KeyValueSink {
  void accept(final String key, final String value);
}
