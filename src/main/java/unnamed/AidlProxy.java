/*
 * Client-side binder proxy that holds an IBinder and its interface descriptor. Callers get a
 * request from createRequestParcel, which writes the descriptor as the interface token, add their
 * arguments, then send it with transactAndReadException or transactOneway. Both senders recycle
 * the request in a finally block, so a parcel must not be used after it is sent.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class AidlProxy implements IInterface {
  private final IBinder binder;
  private final String descriptor;

  /**
   * Sends the given transaction code with flag 1 (one-way), so no reply is read. Any failure is rethrown
   * unchecked.
   */
  protected final void transactOneway(int i, Parcel parcel) {
    try {
      try {
        binder.transact(i, parcel, null, 1);
      } finally {
        parcel.recycle();
      }
    } catch (Throwable th) {
      throw rethrowUnchecked(th);
    }
  }

  protected final Parcel createRequestParcel() {
    Parcel obtain = Parcel.obtain();
    obtain.writeInterfaceToken(descriptor);
    return obtain;
  }

  /**
   * Synchronous call with flag 0: readException rethrows any exception the remote side wrote into
   * the reply, and both parcels are recycled even when transact throws.
   */
  protected final void transactAndReadException(int i, Parcel parcel) throws RemoteException {
    Parcel obtain = Parcel.obtain();
    try {
      binder.transact(i, parcel, obtain, 0);
      obtain.readException();
    } finally {
      parcel.recycle();
      obtain.recycle();
    }
  }

  protected AidlProxy(IBinder iBinder, String str) {
    binder = iBinder;
    descriptor = str;
  }

  @Override // android.os.IInterface
  public final IBinder asBinder() {
    return binder;
  }

  // Rethrows a checked exception without declaring it
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
    throw (T) th;
  }
}
