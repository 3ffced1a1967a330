/*
 * Static facade over one shared PolicyFlags object, obtained from a memoize-wrapped supplier over
 * PolicyFlagsImpl; verify and isValid forward to it.
 */
package unnamed;

public final class PolicyGate implements MetricsProvider {

    private static final PolicyGate INSTANCE = new PolicyGate();
    private final MetricsProvider supplier;

    public PolicyGate() {
        MetricsProvider base = SupplierUtils.of(new PolicyFlagsImpl());
        this.supplier = SupplierUtils.memoize(base);
    }

    public static boolean verify() {
        // Returns true once the call returns; only an exception from verify alters that.
        INSTANCE.get().verify();
        return true;
    }

    public static boolean isValid() {
        return INSTANCE.get().isValid();
    }

    @Override
    public final PolicyFlags get() {
        return (PolicyFlags) this.supplier.get();
    }
}
