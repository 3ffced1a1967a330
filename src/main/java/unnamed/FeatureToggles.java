/*
 * Five on/off switches, each read through its own boolean getter.
 */
package unnamed;

public interface FeatureToggles {
  boolean isLoggingEnabled();

  boolean isCacheEnabled();

  boolean isTrackingEnabled();

  boolean isSyncEnabled();

  boolean isPremiumEnabled();
}
