/*
 * Rebuilds a ServiceBinderParcel from a Parcel by walking its tagged fields, and keeps only the
 * binder stored under field id 2.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class BinderParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int start = ParcelReader.readHeader(parcel);
        IBinder binder = null;
        // Fields are read until the position returned by readHeader is reached. Other ids are
        // skipped, and the binder stays null when field 2 is absent.
        while (parcel.dataPosition() < start) {
            int header = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 2:
                    binder = ParcelReader.readBinder(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.endHeader(parcel, start);
        return new ServiceBinderParcel(binder);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ServiceBinderParcel[i];
    }
}
