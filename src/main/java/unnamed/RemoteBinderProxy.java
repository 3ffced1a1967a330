/*
 * Wraps a Binder for calls to a remote interface. Subclasses build a request with
 * obtainRequestParcel, which writes the interface token first, and then send it with transactVoid
 * or transactForReply. Both send synchronously with flags 0, rethrow any exception the remote side
 * wrote into the reply, and always recycle the request parcel.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteBinderProxy implements IInterface {
    private final IBinder binder;
    private final String interfaceDescriptor;

    protected final void transactVoid(int transactionCode, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();

        try {
            binder.transact(transactionCode, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    protected final Parcel transactForReply(int transactionCode, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();

        try {
            binder.transact(transactionCode, data, reply, 0);
            reply.readException();
        } catch (RemoteException | RuntimeException runtimeException) {
            // On failure the reply is recycled here because the caller never receives it; on
            // success the caller owns the returned reply and must recycle it.
            reply.recycle();
            throw runtimeException;
        } finally {
            data.recycle();
        }

        return reply;
    }

    protected final Parcel obtainRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(interfaceDescriptor);
        return parcel;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    protected RemoteBinderProxy(IBinder binder, String interfaceDescriptor) {
        this.binder = binder;
        this.interfaceDescriptor = interfaceDescriptor;
    }
}
