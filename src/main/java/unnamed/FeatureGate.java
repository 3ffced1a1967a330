/*
 * Static facade over one shared FeatureFlags object: INSTANCE builds a supplier from a
 * FeatureFlagsImpl with SupplierUtils.of, wraps it with SupplierUtils.memoize, and each static
 * query fetches the flags through get() and forwards the call. Objects made through the public
 * constructor get their own supplier, but the static methods use only INSTANCE.
 */
package unnamed;

public final class FeatureGate implements MetricsProvider {

    private static final FeatureGate INSTANCE = new FeatureGate();
    private final MetricsProvider supplier;

    public FeatureGate() {
        MetricsProvider base = SupplierUtils.of(new FeatureFlagsImpl());
        this.supplier = SupplierUtils.memoize(base);
    }

    public static boolean verifyPrimary() {
        // Returns true once the call returns; only an exception thrown by the flags' verifyPrimary
        // changes the outcome.
        INSTANCE.get().verifyPrimary();
        return true;
    }

    public static boolean isSecondary() {
        return INSTANCE.get().isSecondary();
    }

    public static boolean isTertiary() {
        return INSTANCE.get().isTertiary();
    }

    public static boolean isQuaternary() {
        return INSTANCE.get().isQuaternary();
    }

    public static boolean isQuinary() {
        return INSTANCE.get().isQuinary();
    }

    public static boolean isSenary() {
        return INSTANCE.get().isSenary();
    }

    public static boolean isSeptenary() {
        return INSTANCE.get().isSeptenary();
    }

    public static boolean isOctonary() {
        return INSTANCE.get().isOctonary();
    }

    public static boolean isNonary() {
        return INSTANCE.get().isNonary();
    }

    public static boolean isDenary() {
        return INSTANCE.get().isDenary();
    }

    public static boolean isUndenary() {
        return INSTANCE.get().isUndenary();
    }

    public static boolean isDuodenary() {
        return INSTANCE.get().isDuodenary();
    }

    public static boolean isTredenary() {
        return INSTANCE.get().isTredenary();
    }

    public static boolean isQuattuordenary() {
        return INSTANCE.get().isQuattuordenary();
    }

    public static boolean isSexdenary() {
        return INSTANCE.get().isSexdenary();
    }

    @Override
    public final FeatureFlags get() {
        // Casts the supplier's result, so a supplier yielding anything other than FeatureFlags
        // fails here with ClassCastException.
        return (FeatureFlags) this.supplier.get();
    }
}
