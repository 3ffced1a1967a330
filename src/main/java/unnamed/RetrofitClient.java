package unnamed;

import com.lantalio.productsfa.main.SFAApplication;
import com.lantalio.productsfa.support.SalesHelper;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Process-wide holder for the HTTP API. getApiService returns null until init has run.
 */
public class RetrofitClient {
    private static final String TAG = "f6";
    private static RetrofitClient INSTANCE = new RetrofitClient();
    private RetrofitInstance retrofit;
    private ProductSyncApi apiService;
    private String baseUrl;

    private RetrofitClient() {
    }

    public static RetrofitClient getInstance() {
        return INSTANCE;
    }

    private String buildBaseUrl(SFAApplication sfaApplication) {
        // The argument is ignored. The same fixed address is always logged, stored and returned.
        SalesHelper.getInstance().logVerbose(TAG, "getBaseUrl: " + "https://orders.example/api/");
        setBaseUrl("https://orders.example/api/");
        return "https://orders.example/api/";
    }

    private static OkHttpClient.b createHttpClientBuilder(final SFAApplication sfaApplication) {
        OkHttpClient.b httpClientBuilder = new OkHttpClient.b();
        try {
            // Platform default trust store
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // Request and response logging is turned off.
            loggingInterceptor.d(HttpLoggingInterceptor.a.NONE);

            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, trustManagers, new SecureRandom());
            // Assumes the first default trust manager is an X509TrustManager.
            httpClientBuilder.g(sslContext.getSocketFactory(), (X509TrustManager) trustManagers[0]);

            // Both timeouts are 18000 seconds, which is five hours.
            httpClientBuilder.a(loggingInterceptor).f(18000L, TimeUnit.SECONDS).d(18000L, TimeUnit.SECONDS);

            RetentionConfig retentionConfig = new RetentionConfig(sfaApplication, true, RetentionPeriod.ONE_HOUR);
            httpClientBuilder.a(new CollectorInterceptor.Builder(sfaApplication)
                    .setCollector(retentionConfig)
                    .setTimeout(250_000L)
                    .setEnabled(true)
                    .build());

            // A host mismatch is only logged. Whether the host is accepted is decided by the
            // platform default verifier.
            httpClientBuilder.e(((hostname, session) -> {
                if (!hostname.equalsIgnoreCase(session.getPeerHost())) {
                    SalesHelper.getInstance().logInfo(TAG, "Warning: URL host " + hostname + " is different to SSLSession host  " + session.getPeerHost() + ".");
                }
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }));
        } catch (Exception e) {
            // On failure, the builder is returned with only the settings applied before the error.
            SalesHelper.getInstance().logException(TAG, "getUncertificatePinnersafeOkHttpClient: " + e.getMessage(), e);
        }
        return httpClientBuilder;
    }

    private void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public ProductSyncApi getApiService() {
        return apiService;
    }

    public void init(SFAApplication sfaApplication) {
        String baseUrl = buildBaseUrl(sfaApplication);

        // The client is built only once. Later init calls update baseUrl but keep the existing
        // client and its original base address.
        if (retrofit == null) {
            GsonBuilder m = new GsonBuilder();
            // Dates are parsed and written in ISO form, with a numeric zone offset such as +0530.
            Gson gson = m.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").c().e().b();
            retrofit = new RetrofitInstance.RetrofitBuilder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(createHttpClientBuilder(sfaApplication).b())
                    .build();
            apiService = retrofit.create(ProductSyncApi.class);
        }
    }
}
