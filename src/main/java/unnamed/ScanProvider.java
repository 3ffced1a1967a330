/*
 * Provider5 that supplies a ScanResult through a delegate built from MeasurementFlags2 by two
 * ValueWrappers steps. A static instance serves the isEnabled shortcut.
 */
package unnamed;

/**
 * Shared provider of a wrapped {@link ScanResult}.
 */
public final class ScanProvider implements Provider5 {

    private static final ScanProvider INSTANCE = new ScanProvider();

    private final Provider5 delegate;

    /**
     * Each construction builds its own delegate, so objects made with this public constructor do
     * not share INSTANCE's delegate.
     */
    public ScanProvider() {
        Provider5 wrapValue = ValueWrappers.wrapValue(new MeasurementFlags2());
        delegate = ValueWrappers.compat(wrapValue);
    }

    public static boolean isEnabled() {
        // Reads through INSTANCE, so any other instance's delegate plays no part.
        return INSTANCE.get().isEnabled();
    }

    @Override
    public final ScanResult get() {
        // The cast raises ClassCastException if the delegate yields something other than a
        // ScanResult.
        return (ScanResult) delegate.get();
    }

}
