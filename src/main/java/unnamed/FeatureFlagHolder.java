/*
 * Supplies a FeatureFlag2 from a wrapped FeatureFlagImpl, and the static isEnabled shortcut reads
 * it from the shared INSTANCE.
 */
package unnamed;

public final class FeatureFlagHolder implements Provider5 {

    private static final FeatureFlagHolder INSTANCE = new FeatureFlagHolder();
    private final Provider5 supplier;

    public FeatureFlagHolder() {
        final Provider5 delegate = ValueWrappers.wrapValue(new FeatureFlagImpl());
        supplier = ValueWrappers.wrapCompat(delegate);
    }

    @Override
    public final FeatureFlag2 get() {
        // The cast fails with ClassCastException if the wrapped supplier yields any other type.
        return (FeatureFlag2) supplier.get();
    }

    public static boolean isEnabled() {
        return INSTANCE.get().isEnabled();
    }
}
