/*
 * Binder interface for switching vibration and sound; calls can throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface StateCallback extends IInterface {

  void setVibrationEnabled(boolean enabled) throws RemoteException;

  void setSoundEnabled(boolean enabled) throws RemoteException;
}
