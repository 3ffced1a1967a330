package unnamed;

import okhttp3.OkHttpClient;

/**
 * Provides the HTTP client of the application graph from the shared {@link RetrofitClient}.
 */
public final class RequestFactory {

    private RequestFactory() {
    }

    /**
     * Returns the client that {@code client} sends its requests through, adding the session's
     * X-Auth-Token header (stored under pref_auth_token at login) to each request.
     */
    public static OkHttpClient create(RetrofitClient client) {
        return client.getHttpClient().newBuilder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .header("X-Auth-Token", PreferenceManager.getInstance().getString("pref_auth_token")).build())).build();
    }
}
