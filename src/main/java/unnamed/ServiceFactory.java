/*
 * Source of Strategy objects whose get delegates to the static provide, which rejects a null from
 * StrategyFactory.createPrimary.
 */
package unnamed;

public final class ServiceFactory implements TypedSource<Strategy> {

    public static ServiceFactory create() {
        // The holder class loads only on first use, so the single ServiceFactory is built on the
        // first create call.
        return InstanceHolder.INSTANCE;
    }

    @Override
    public Strategy get() {
        return provide();
    }

    private static final class InstanceHolder {
        private static final ServiceFactory INSTANCE = new ServiceFactory();
    }

    /**
     * Calls createPrimary again on every call, so nothing is cached here. A null result fails with
     * the given message.
     */
    public static Strategy provide() {
        return Preconditions3.requireNonNullWithMessage(
                StrategyFactory.createPrimary(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
