package unnamed;

import okhttp3.OkHttpClient;

/**
 * Provides the HTTP client of the application graph from the shared {@link RetrofitClient}.
 */
public final class RequestFactory {

    private RequestFactory() {
    }

    /**
     * Returns the client that {@code client} sends its requests through.
     */
    public static OkHttpClient create(RetrofitClient client) {
        return client.getHttpClient();
    }
}
