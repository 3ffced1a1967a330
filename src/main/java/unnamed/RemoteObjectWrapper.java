/*
 * Gives a remote polyline delegate value semantics. equals and hashCode both ask the remote side,
 * and a RemoteException from either call is rethrown as an unchecked RemoteCallException.
 */
package unnamed;

import android.os.RemoteException;

public final class RemoteObjectWrapper {
    private final PolylineDelegate remote;

    public RemoteObjectWrapper(PolylineDelegate remote) {
        // Null is rejected at construction, so equals and hashCode can use remote without checks.
        this.remote = com.google.android.gms.common.internal.Preconditions.checkNotNull(remote);
    }

    @Override
    public boolean equals(Object o) {
        // This test also returns false for null before any remote call is made.
        if (!(o instanceof RemoteObjectWrapper)) {
            return false;
        }
        try {
            RemoteObjectWrapper rhs = (RemoteObjectWrapper) o;
            return this.remote.equalsRemote(rhs.remote);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    @Override
    public int hashCode() {
        try {
            return this.remote.hashCodeRemote();
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }
}
