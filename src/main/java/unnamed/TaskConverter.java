package unnamed;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Provides the Retrofit instance of the injected API service: the app's server address, JSON
 * through Gson, and the given HTTP client.
 */
public final class TaskConverter {

    private TaskConverter() {
    }

    /**
     * Builds the Retrofit instance on client; the result is never null.
     */
    public static Retrofit toTask(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(RetrofitClient.getInstance().getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
    }
}
