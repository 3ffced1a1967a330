/*
 * Binder proxy for the remote interface named in the constructor. Each call takes a request parcel
 * from x(), passes it to w() with a transaction code, reads the result from the reply parcel that
 * w returns, and then recycles that reply. d uses code 16 and reads an int. v0 writes the other
 * polyline into the request and uses code 15.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class PolylineDelegateProxy extends md5 implements lg5 {

    PolylineDelegateProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.model.internal.IPolylineDelegate");
    }

    @Override
    public final int d() throws RemoteException {
		Parcel obtainRequestParcel = x();
		Parcel transactForReply = w(16, obtainRequestParcel);
		int readInt = transactForReply.readInt();
		// The reply is recycled only after its value has been read, because a recycled parcel must
		// not be read again.
		transactForReply.recycle();
		return readInt;
    }

    @Override
    public final boolean v0(lg5 polyline) throws RemoteException {
		Parcel obtainRequestParcel = x();
		ft5.e(obtainRequestParcel, polyline);
		Parcel transactForReply = w(15, obtainRequestParcel);
		boolean readBoolean = ft5.f(transactForReply);
		transactForReply.recycle();
		return readBoolean;
    }
}
