/*
 * Wraps an IBinder in a ServiceClient and writes the binder back as field 2 between the object
 * header calls. Reading is left to CREATOR.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class ServiceBinderParcel extends ParcelableBase {

    public static final Parcelable.Creator<ServiceBinderParcel> CREATOR = new BinderParcelCreator();

    protected final ServiceClient client;

    ServiceBinderParcel(IBinder binder) {
        client = new ServiceClient(ObjectWrapper2.ServiceStub.asInterface(binder));
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int startPosition = ParcelWriter.beginObjectHeader(out);
        // Field id 2 must match what BinderParcelCreator reads back.
        ParcelWriter.writeIBinder(out, 2, client.getService().asBinder(), false);
        ParcelWriter.finishObjectHeader(out, startPosition);
    }
}
