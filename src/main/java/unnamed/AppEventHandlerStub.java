/*
 * Receives binder calls under a fixed interface descriptor and routes them to the abstract handler
 * methods. Code 1 reads origin, event name, bundle and timestamp in that order and calls onEvent.
 * Code 2 replies with getVersion.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

public abstract class AppEventHandlerStub extends BinderStub implements AppEventHandler {
  public AppEventHandlerStub() {
    super("com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
  }

  @Override
  protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
    String origin;
    Bundle bundle;
    long timestamp;
    int version;
    switch (i) {
      case 1:
        origin = parcel.readString();
        String eventName = parcel.readString();
        bundle = (Bundle) ParcelUtils.readParcelable(parcel, Bundle.CREATOR);
        timestamp = parcel.readLong();
        ParcelUtils.enforceNoDataAvail(parcel);
        onEvent(origin, eventName, bundle, timestamp);
        parcel2.writeNoException();
        return true;
      case 2:
        version = getVersion();
        parcel2.writeNoException();
        parcel2.writeInt(version);
        return true;
      // Returning false reports the transaction code as not handled here.
      default:
        return false;
    }
  }
}
