/*
 * Builds HTTP clients that trust a CA certificate bundled as a raw resource, and installs a
 * Picasso singleton that downloads through such a client. createTrustManagerFactory loads the
 * certificate into an empty key store and wraps it in a trust manager factory. createOkHttpClient
 * and createSslSocketFactory each call it and build a TLS context from it, so the resource is read
 * again on every call. getPicasso builds and installs Picasso only on its first call per loader
 * and afterwards returns Picasso's global instance.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.support.SalesHelper;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class ImageLoader {

    private static final String TAG = "ImageLoader";

    private Picasso.Builder picassoBuilder;
    private static ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        if (null == INSTANCE) INSTANCE = new ImageLoader();
        return INSTANCE;
    }

    private ImageLoader() {
    }

    private TrustManagerFactory createTrustManagerFactory(Context context)
            throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {

        // Get an instance of the X.509 certificate factory.
        CertificateFactory certificateFactory;
        // The bundled certificate is parsed as X.509, and generateCertificate throws
        // CertificateException if the resource cannot be parsed.
        certificateFactory = CertificateFactory.getInstance("X.509");

        // Get the certificate input stream from resources.
        InputStream inputStream = context.getResources().openRawResource(R.raw.root);
        Certificate caCert;
        try {
            // Get the actual certificate.
            caCert = certificateFactory.generateCertificate(inputStream);
        } finally {
            // Closed in finally so the resource stream is released even when parsing throws.
            inputStream.close();
        }

        // Create a KeyStore and load your trusted certificate.
        KeyStore trustStore = null;
        trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // A key store must be loaded before entries can be added. Loading from null creates an
        // empty one, so the bundled CA becomes its only entry.
        trustStore.load(null, null);
        trustStore.setCertificateEntry("ca", caCert);

        // Create TrustManager and initialize using the created trustStore
        TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Initialized from trustStore, its trust managers check server chains against the bundled
        // CA instead of the system store.
        trustManagerFactory.init(trustStore);

        return trustManagerFactory;
    }

    public Picasso getPicasso(Context context) {
        // The builder doubles as a first-call marker, because Picasso.setSingletonInstance throws
        // if a singleton already exists and so must run only once.
        if (picassoBuilder == null) {
            picassoBuilder = new Picasso.Builder(context);
            OkHttp3Downloader downloader = new OkHttp3Downloader(createOkHttpClient(context));
            picassoBuilder.downloader(downloader);
            Picasso.setSingletonInstance(picassoBuilder.build());
        }
        return Picasso.get();
    }

    public OkHttpClient createOkHttpClient(Context context) {

        try {
            // Your TrustManager with your custom CA
            TrustManagerFactory trustManagerFactory = createTrustManagerFactory(context);

            // Create an SSLContext that uses our TrustManager
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);

            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // Full request and response bodies are logged only in debuggable builds; otherwise
            // logging is off.
            boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            loggingInterceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

            // Create a client that uses the custom CA's socket factory and TrustManager
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(loggingInterceptor);
            TimeUnit unit = TimeUnit.SECONDS;
            // Connect and read each time out after 120 seconds.
            builder.connectTimeout(120L, unit);
            builder.readTimeout(120L, unit);
            // OkHttp's sslSocketFactory takes a trust manager alongside the factory, and the first
            // manager from the factory is used as that X509 manager.
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            builder.sslSocketFactory(createSslSocketFactory(context), trustManager);
            return builder.build();
        } catch (CertificateException | NoSuchAlgorithmException | KeyStoreException | KeyManagementException | IOException e) {
            // Every checked failure is logged and then rethrown unchecked as
            // IllegalArgumentException, so the caller gets no client.
            SalesHelper.getInstance().logException(TAG, "createAdapter: " + e.getMessage(), e);
            throw new IllegalArgumentException(e);
        }
    }

    // Creates a socket factory that trusts the bundled CA certificate
    public SSLSocketFactory createSslSocketFactory(Context context) {
        try {
            // Your TrustManager with your custom CA
            TrustManagerFactory trustManagerFactory = createTrustManagerFactory(context);

            // Create an SSLContext that uses our TrustManager
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);

            // Sockets from this factory trust only the bundled CA loaded above.
            return sslContext.getSocketFactory();
        } catch (CertificateException | NoSuchAlgorithmException | KeyStoreException | KeyManagementException | IOException e) {
            SalesHelper.getInstance().logException(TAG, "createAdapter: " + e.getMessage(), e);
            throw new IllegalArgumentException(e);
        }
    }
}
