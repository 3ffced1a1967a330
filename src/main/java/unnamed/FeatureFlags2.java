/*
 * Exposes a shared FlagSet through static helpers. The provider built in the constructor wraps a
 * DefaultFlagSet in two ValueWrappers layers, and each static call fetches the FlagSet from the
 * shared instance before acting on it.
 */
package unnamed;

public final class FeatureFlags2 implements Provider5 {

    private static final FeatureFlags2 INSTANCE = new FeatureFlags2();
    private final Provider5 flagsProvider;

    public FeatureFlags2() {
        // Builds the provider once per instance; get casts whatever it returns to FlagSet.
        this.flagsProvider = ValueWrappers.wrapCompat(ValueWrappers.wrapValue(new DefaultFlagSet()));
    }

    public static boolean commitFlags() {
        INSTANCE.get().commit();
        // Returns true whenever commit returns normally.
        return true;
    }

    public static boolean isFlagEnabled() {
        return INSTANCE.get().isEnabled();
    }

    public static boolean isFlagActive() {
        return INSTANCE.get().isActive();
    }

    @Override
    public final FlagSet get() {
        return (FlagSet) this.flagsProvider.get();
    }
}
