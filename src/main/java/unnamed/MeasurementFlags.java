/*
 * Exposes one boolean flag, log_event_and_bundle_v2 in the measurement namespace, and returns its
 * current value from zza.
 */
package unnamed;

public final class MeasurementFlags implements FlagSupplier {
    public static final BooleanFlag logEventAndBundleV2Flag = new FlagBuilder(FlagNamespace.of("com.google.android.gms.measurement")).build()
            .booleanFlag("measurement.collection.log_event_and_bundle_v2", true);

    @Override
    public final boolean zza() {
        // Unboxing the flag's value throws NullPointerException if getValue returns null.
        return (Boolean) logEventAndBundleV2Flag.getValue();
    }
}
