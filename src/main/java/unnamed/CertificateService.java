/*
 * Binder interface for registering a status-result listener and for disconnecting.
 */
package unnamed;

import android.os.IInterface;

public interface CertificateService extends IInterface {
    void registerListener(StatusResult2 result);

    void disconnect();
}
