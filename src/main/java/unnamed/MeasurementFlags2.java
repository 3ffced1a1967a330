/*
 * Exposes one boolean measurement flag, read from the measurement package's flag source with a
 * default of true; isEnabled returns its current value unboxed.
 */
package unnamed;

/** Flags for controlling measurement-side behavior. */
public final class MeasurementFlags2 implements FlagSupplier {

  public static final BooleanFlag retrieveDeeplinkFromBowFlag =
      new FlagFactory(FlagSources.forPackage("com.google.android.gms.measurement")).withDefaults()
      .defineBoolean("measurement.sdk.collection.retrieve_deeplink_from_bow_2", true);

  @Override
  public final boolean isEnabled() {
    return (Boolean) retrieveDeeplinkFromBowFlag.get();
  }
}
