/*
 * Forwards projection calls over a Binder to the remote IProjectionDelegate interface;
 * getProjection sends transaction code 3 and reads a LatLngValue from the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ProjectionDelegateProxy extends RemoteBinderProxy implements Projection {
   ProjectionDelegateProxy(IBinder iBinder) {
      super(iBinder, "com.google.android.gms.maps.internal.IProjectionDelegate");
   }

   @Override
   public final LatLngValue getProjection() throws RemoteException {
      Parcel request = this.obtainRequestParcel();
      Parcel reply = this.transactForReply(3, request);
      LatLngValue value = (LatLngValue)ParcelUtil.readParcelable(reply, LatLngValue.CREATOR);
      // The value is read out before the reply parcel is recycled, because a recycled parcel must
      // not be read again.
      reply.recycle();
      return value;
   }
}
