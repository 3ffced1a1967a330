/*
 * Exposes fields of one MeasurementSnapshot through static getters. Each getter reads from a
 * single shared instance whose provider wraps a DefaultMeasurementSnapshot.
 */
package unnamed;

public final class RemoteConfigAccessor implements MetricsProvider {
    private static final RemoteConfigAccessor INSTANCE = new RemoteConfigAccessor();

    private final MetricsProvider configProvider =
            ValueWrappers.memoize(ValueWrappers.ofInstance(new DefaultMeasurementSnapshot()));

    @Override
    public MeasurementSnapshot get() {
        // The provider's result is cast to MeasurementSnapshot, so the wrapped value must be of
        // that type.
        return (MeasurementSnapshot) configProvider.get();
    }

    public static double getDoubleFlag() {
        return INSTANCE.get().getRatio();
    }

    public static long getLongFlag() {
        return INSTANCE.get().getCount();
    }

    public static long getLongValue() {
        return INSTANCE.get().getTimestamp();
    }

    public static String getStringValue() {
        return INSTANCE.get().getLabel();
    }

    public static boolean getBooleanFlag() {
        return INSTANCE.get().isEnabled();
    }
}
