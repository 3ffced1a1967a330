/*
 * Holds one process-wide Retrofit setup for the sync API. init reads the base URL and builds an
 * OkHttp client: platform trust store over TLS 1.2, long timeouts, a Chucker inspector and a
 * logging hostname check. On it, init builds a Retrofit instance with scalar and Gson converters,
 * RxJava2 call adapters and main-thread callbacks. The accessors return null before the first
 * init. Later init calls rebuild only when the base URL text changes.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import com.lantalio.productsfa.main.SFAApplication;
import com.chuckerteam.chucker.api.ChuckerCollector;
import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.chuckerteam.chucker.api.RetentionManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitClient {
    private static final String TAG = "RetrofitClient";
    /**
     * System property that names the server's base URL (e.g. http://127.0.0.1:8080/) in place of
     * the default address.
     */
    public static final String BASE_URL_PROPERTY = "sfa.base.url";
    /**
     * Created eagerly, while the Retrofit fields stay null until init.
     */
    private static RetrofitClient INSTANCE = new RetrofitClient();
    private Retrofit retrofit;
    private ProductSyncApi apiService;
    /**
     * The URL read by the latest init, stored whether or not that init rebuilt the client.
     */
    private String baseUrl;

    private RetrofitClient() {
    }

    public static RetrofitClient getInstance() {
        return INSTANCE;
    }

    private String buildBaseUrl(SFAApplication sfaApplication) {
        // The argument is ignored. The system property, when set, replaces the fixed address.
        String url = System.getProperty(BASE_URL_PROPERTY, "https://orders.example/api/");
        SalesHelper.getInstance().logVerbose(TAG, "getBaseUrl: " + url);
        setBaseUrl(url);
        return url;
    }

    /**
     * Every setup step runs inside one try. If any step throws, the exception is logged and the
     * builder is returned with only the steps done so far. For example, a failing SSLContext
     * leaves default TLS, no interceptors and default timeouts.
     */
    private static OkHttpClient.Builder createHttpClientBuilder(final SFAApplication sfaApplication) {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        try {
            // Platform default trust store
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // At level NONE, the interceptor sits in the chain but logs nothing.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, trustManagers, new SecureRandom());
            // Casts the first trust manager to X509TrustManager; if it is of another type, the
            // cast throws and the catch below applies.
            httpClientBuilder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagers[0]);

            // 18000 seconds is five hours, applied to both read and connect.
            httpClientBuilder.addInterceptor(loggingInterceptor).readTimeout(18000L, TimeUnit.SECONDS).connectTimeout(18000L, TimeUnit.SECONDS);

            // Chucker keeps captured calls for one hour with its notification on. It captures
            // bodies up to 250,000 bytes and reads responses even when the app does not consume
            // them.
            ChuckerCollector retentionConfig = new ChuckerCollector(sfaApplication, true, RetentionManager.Period.ONE_HOUR);
            httpClientBuilder.addInterceptor(new ChuckerInterceptor.Builder(sfaApplication)
                    .collector(retentionConfig)
                    .maxContentLength(250_000L)
                    .alwaysReadResponseBody(true)
                    .build());

            // A mismatch between the requested host and the session's peer host is only logged.
            // The platform's default verifier decides acceptance.
            httpClientBuilder.hostnameVerifier(((hostname, session) -> {
                if (!hostname.equalsIgnoreCase(session.getPeerHost())) {
                    SalesHelper.getInstance().logInfo(TAG, "Warning: URL host " + hostname + " is different to SSLSession host  " + session.getPeerHost() + ".");
                }
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }));
        } catch (Exception e) {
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

    /**
     * The same API as getApiService, null until init has run.
     */
    public ProductSyncApi getService() {
        return apiService;
    }

    /**
     * The Retrofit instance the API is built on, null until init has run.
     */
    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * The HTTP client the API's calls go through, null until init has run.
     */
    public OkHttpClient getHttpClient() {
        return retrofit == null ? null : (OkHttpClient) retrofit.callFactory();
    }

    /**
     * Must run before the accessors are used. Callbacks of enqueued calls run on the app's main
     * thread.
     */
    public void init(SFAApplication sfaApplication) {
        String baseUrl = buildBaseUrl(sfaApplication);

        // The client is built on the first init and again when the base address has changed.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            GsonBuilder m = new GsonBuilder();
            // Parsing is lenient, and null fields are written out explicitly.
            Gson gson = m.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").setLenient().serializeNulls().create();
            // Scalars comes before Gson, so String and primitive bodies are handled as plain text,
            // since Retrofit uses the first converter that accepts a type. baseUrl throws
            // IllegalArgumentException when the URL's path does not end in "/".
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(createHttpClientBuilder(sfaApplication).build())
                    .callbackExecutor(ContextCompat.getMainExecutor(sfaApplication))
                    .build();
            // Recreated with every new Retrofit, and both getApiService and getService return this
            // same proxy.
            apiService = retrofit.create(ProductSyncApi.class);
        }
    }
}
