/*
 * Binder interface that exposes a token and an auto-start setting; both calls may throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface TokenInterface extends IInterface {

    String getToken() throws RemoteException;


    boolean setAutoStart(boolean autoStart) throws RemoteException;

}
