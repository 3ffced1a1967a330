/*
 * Binder interface that reports a state code and a config wrapper; each call may throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteStatusService extends IInterface {
    int getState() throws RemoteException;

    ObjectWrapper2 getConfig() throws RemoteException;
}
