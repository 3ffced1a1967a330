/*
 * A Binder stub for the IGmsCallbacks interface descriptor that decodes incoming transactions and
 * hands them to the abstract callback methods. Codes 1, 2 and 3 each read an int, and then a
 * binder, a Bundle or a ProductPayload in a fixed order, before calling onPostInitComplete,
 * onResult or onPayload. Any other code returns false.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public abstract class GmsCallbacksStub extends TransactionBinder implements GmsCallbacks {
    public GmsCallbacksStub() {
        super("com.google.android.gms.common.internal.IGmsCallbacks");
    }

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Reads must follow the exact order the sender wrote: int, strong binder, then the Bundle.
        if (i == 1) {
            int readInt = parcel.readInt();
            IBinder readStrongBinder = parcel.readStrongBinder();
            Bundle bundle = (Bundle) ParcelReader.readParcelable(parcel, Bundle.CREATOR);
            ParcelReader.finishReading(parcel);
            onPostInitComplete(readInt, readStrongBinder, bundle);

        } else if (i == 2) {
            int readInt2 = parcel.readInt();
            Bundle bundle2 = (Bundle) ParcelReader.readParcelable(parcel, Bundle.CREATOR);
            ParcelReader.finishReading(parcel);
            onResult(readInt2, bundle2);

        } else {
            // Returning false without writing a reply marks the code as not handled here.
            if (i != 3) {
                return false;
            }
            int readInt3 = parcel.readInt();
            IBinder readStrongBinder2 = parcel.readStrongBinder();
            ProductPayload productPayload = (ProductPayload) ParcelReader.readParcelable(parcel, ProductPayload.CREATOR);
            ParcelReader.finishReading(parcel);
            onPayload(readInt3, readStrongBinder2, productPayload);
        }
        // Written only after a callback returns normally, so the caller sees a reply with no
        // exception.
        parcel2.writeNoException();
        return true;
    }
}
