package unnamed;

/**
 * Provides the process-wide HTTP holder at the root of the application graph's network chain.
 */
public final class ClientModule {

    private ClientModule() {
    }

    /**
     * Returns the shared {@link RetrofitClient}.
     */
    public static RetrofitClient provide() {
        return RetrofitClient.getInstance();
    }
}
