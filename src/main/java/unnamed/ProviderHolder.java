package unnamed;

/**
 * Holds the current provider, which starts out as a default instance.
 */
public final class ProviderHolder {
    private static final Provider2 defaultProvider;
    /**
     * volatile, so a reader on any thread sees the most recently assigned provider.
     */
    private static volatile Provider2 provider;

    static {
        defaultProvider = new DeferredCallbackAdapter(null);
        provider = defaultProvider;
    }

    public static Provider2 getProvider() {
        return provider;
    }
}
