/*
 * Static checks that each read one boolean from the StateFlags returned by a shared instance,
 * whose provider wraps a StateFlagsSource through ValueWrappers. activate calls isSupported,
 * discards the result and always returns true.
 */
package unnamed;

public final class FlagsHolder implements Provider5 {
    private static final FlagsHolder INSTANCE = new FlagsHolder();
    private final Provider5 flagProvider = ValueWrappers.wrapCompat(ValueWrappers.wrapValue(new StateFlagsSource()));

    public FlagsHolder() {
    }

    public static boolean activate() {
        INSTANCE.get().isSupported();
        return true;
    }

    public static boolean isFirstEnabled() {
        return INSTANCE.get().isConnected();
    }

    public static boolean isSecondEnabled() {
        return INSTANCE.get().isEnabled();
    }

    public static boolean isThirdEnabled() {
        return INSTANCE.get().isActive();
    }

    @Override
    public final StateFlags get() {
        return (StateFlags) this.flagProvider.get();
    }
}
