/*
 * Sets out a binder contract for passing a result code and an optional Bundle, possibly across
 * processes. Stub is the receiving side: onTransact unpacks a call and invokes onReceiveResult.
 * asInterface returns the local object when the binder lives in the same process, and otherwise
 * wraps it in Proxy, which packs the call into a Parcel. Both sides share one descriptor string
 * and one layout: the code int, then a presence flag int, then the Bundle.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ResultReceiver extends IInterface {
    void onReceiveResult(int resultCode, Bundle resultData);

    abstract class Stub extends Binder implements ResultReceiver {
        public Stub() {
            // Registering the descriptor lets queryLocalInterface in asInterface find this object
            // in the same process.
            this.attachInterface((IInterface)this, "android.support.v4.os.IResultReceiver");
        }

        public static ResultReceiver asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            // Same-process callers get the object itself, so no parceling happens.
            if (queryLocalInterface != null && queryLocalInterface instanceof ResultReceiver) {
                return (ResultReceiver)queryLocalInterface;
            }
            return (ResultReceiver)new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return (IBinder)this;
        }

        @Override
        public boolean onTransact(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
            // Code 1 is onReceiveResult. 1598968902 is the binder interface-query transaction,
            // answered with the descriptor, and all other codes fall through to Binder.
            if (n != 1) {
                if (n != 1598968902) {
                    return super.onTransact(n, parcel, parcel2, n2);
                }
                parcel2.writeString("android.support.v4.os.IResultReceiver");
                return true;
            }
            else {
                // enforceInterface rejects parcels without the matching token; the fields are then
                // read in the order Proxy writes them.
                parcel.enforceInterface("android.support.v4.os.IResultReceiver");
                // A flag of 0 means no Bundle was sent, so null is delivered.
                this.onReceiveResult(parcel.readInt(), (Bundle)((parcel.readInt() != 0) ? Bundle.CREATOR.createFromParcel(parcel) : null));
                return true;
            }
        }

        private static class Proxy implements ResultReceiver {
            private IBinder remote;

            Proxy(final IBinder remote) {
                super();
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onReceiveResult(final int resultCode, final Bundle resultData) {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.v4.os.IResultReceiver");
                    data.writeInt(resultCode);
                    // The flag lets a null Bundle arrive as null instead of an empty one.
                    if (resultData != null) {
                        data.writeInt(1);
                        resultData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // FLAG_ONEWAY means the caller does not wait, so there is no reply parcel.
                    this.remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
                } catch (RemoteException e) {
                    // The receiving process is gone; there is no one left to deliver the result to.
                } finally {
                    // The parcel goes back to the pool on every path, including after a
                    // RemoteException.
                    data.recycle();
                }
            }
        }
    }
}
