package unnamed;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Provides the Retrofit instance of the application graph.
 */
public final class RetrofitProvider {

    /** The single instance. */
    public static final RetrofitProvider INSTANCE = new RetrofitProvider();

    private RetrofitProvider() {
    }

    /**
     * Returns a Retrofit with the base address, converters and call adapters of
     * {@link RetrofitClient} that sends its calls through {@code client}.
     */
    public Retrofit create(OkHttpClient client) {
        return RetrofitClient.getInstance().getRetrofit().newBuilder().client(client).build();
    }
}
