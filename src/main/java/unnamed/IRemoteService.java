/*
 * Declares a Binder-style remote interface: each method may throw RemoteException when the call
 * across processes fails, and two of them return RemoteResult.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteService extends IInterface {
  public boolean isEnabled() throws RemoteException;
  public boolean setMapStyle(com.google.android.gms.common.n query, ObjectWrapper2 wrapper) throws RemoteException;
  public RemoteResult createCameraUpdate(com.google.android.gms.common.l request) throws RemoteException;
  public RemoteResult getCameraPosition(com.google.android.gms.common.l request) throws RemoteException;
}
