/*
 * Turns a binder into an IRemoteService for callers, returning the in-process implementation
 * directly when there is one and otherwise a proxy that forwards calls through the binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class GoogleCertificatesApiStub extends BinderStub implements IRemoteService {
    protected GoogleCertificatesApiStub() {
        super(null);
    }

    public static IRemoteService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A non-null match means the service lives in this process, so no proxy is needed; a null
        // binder has already returned null above.
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IGoogleCertificatesApi");
        if (queryLocalInterface instanceof IRemoteService) {
            return (IRemoteService) queryLocalInterface;
        }
        return new GoogleCertificatesApiProxy(binder);
    }
}
