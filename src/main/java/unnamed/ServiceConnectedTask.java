/*
 * Completes a service connection for a ServiceListener while holding the owner's lock. A null
 * binder, or a RemoteException while wrapping it, fails the owner. Otherwise it stores the
 * MessengerWrapper, sets state 2 and sends pending requests.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

public final class ServiceConnectedTask implements Runnable {
    public final ServiceListener owner;
    public final IBinder binder;

    @Override
    public final void run() {
        ServiceListener owner = this.owner;
        IBinder binder = this.binder;
        synchronized (owner) {
            if (binder == null) {
                owner.fail(0, "Null service connection");
                return;
            }
            try {
                owner.messenger = new MessengerWrapper(binder);
            } catch (RemoteException e) {
                owner.fail(0, e.getMessage());
                return;
            }
            // Set only after the messenger is stored, under the same lock, so code synchronizing
            // on the owner never sees state 2 without a messenger.
            owner.state = 2;
            owner.sendPendingRequests();
        }
    }

    public ServiceConnectedTask(ServiceListener owner, IBinder binder) {
        this.owner = owner;
        this.binder = binder;
    }
}
