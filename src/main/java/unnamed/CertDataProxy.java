/*
 * Client proxy for a remote binder object under a fixed interface descriptor: getConfig sends
 * transaction code 1 and wraps the returned binder as an ObjectWrapper, and getState sends code 2
 * and returns one int.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CertDataProxy extends RemoteProxyBase implements RemoteStatusService {
    CertDataProxy(IBinder proxyInstance) {
        super(proxyInstance, "com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public final int getState() throws RemoteException {
        Parcel parcel = transactAndReadException(2, obtainAndWriteInterfaceToken());
        int i = parcel.readInt();
        parcel.recycle();
        return i;
    }

    @Override
    public final ObjectWrapper getConfig() throws RemoteException {
        Parcel parcel = transactAndReadException(1, obtainAndWriteInterfaceToken());
        ObjectWrapper stub = ObjectWrapper.ServiceStub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return stub;
    }
}
