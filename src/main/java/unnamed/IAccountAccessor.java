/*
 * Binder interface with a single remote call, zzb, that returns an Account. Stub.asInterface turns
 * an IBinder into this interface: null gives null, a same-process object attached under the
 * descriptor is returned directly, and any other binder is wrapped in AccountAccessorProxy.
 */
package unnamed;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAccountAccessor extends IInterface {

  public static abstract class Stub extends BinderStub implements IAccountAccessor {

    public static IAccountAccessor asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
      if (queryLocalInterface instanceof IAccountAccessor) {
        return (IAccountAccessor) queryLocalInterface;
      }
      return new AccountAccessorProxy(binder);
    }

    protected Stub() {
      super(null);
    }

  }

  Account zzb() throws RemoteException;
}
