/*
 * Binder stub for a remote event handler: onEvent sends origin, name, bundle and timestamp under
 * code 1 and expects no result, while getVersion sends only the token under code 2 and reads an
 * int back.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class EventHandlerProxy extends MeasurementBinderProxy implements EventHandler {
    EventHandlerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
    }

    @Override
    public final void onEvent(String origin, String name, Bundle bundle, long timestamp) {
        // The order of the writes must match the order in which the receiving side reads them.
        Parcel data = obtainAndWriteInterfaceToken();
        data.writeString(origin);
        data.writeString(name);
        MeasurementParcelHelper.writeParcelable(data, bundle);
        data.writeLong(timestamp);
        transactAndReadExceptionReturnVoid(1, data);
    }

    @Override
    public final int getVersion() {
        Parcel reply = transactAndReadException(2, obtainAndWriteInterfaceToken());
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }
}
