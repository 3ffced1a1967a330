package unnamed;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

/**
 * A certificate chain cleaner that uses the associated {@link X509TrustManager} to clean a
 * certificate chain.
 */
public abstract class CertificateChainCleaner {

  /**
   * Platform chooses the concrete cleaner. A new one is built for every trust manager passed in.
   */
  public static CertificateChainCleaner forTrustManager(X509TrustManager trustManager) {
    return Platform.get().buildCleaner(trustManager);
  }

  /**
   * May reject the chain with SSLPeerUnverifiedException instead of returning it.
   */
  public abstract List<Certificate> clean(List<Certificate> chain, String hostname)
      throws SSLPeerUnverifiedException;
}
