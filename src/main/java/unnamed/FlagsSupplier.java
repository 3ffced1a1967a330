/*
 * Supplies Flags from DefaultFlags wrapped twice by ValueWrappers. A shared static instance backs
 * isFlagEnabled.
 */
package unnamed;

public final class FlagsSupplier implements MetricsProvider {

    private static final FlagsSupplier INSTANCE = new FlagsSupplier();

    private final MetricsProvider supplier;

    public FlagsSupplier() {
        MetricsProvider valueSupplier = ValueWrappers.wrapValue(new DefaultFlags());
        supplier = ValueWrappers.wrapCompat(valueSupplier);
    }

    public static boolean isFlagEnabled() {
        return INSTANCE.get().isEnabled();
    }

    @Override
    public final Flags get() {
        // Throws ClassCastException if the wrapped supplier returns something other than Flags.
        return (Flags) supplier.get();
    }
}
