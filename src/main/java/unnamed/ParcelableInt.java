/*
 * A Parcelable carrying an int and a boolean. writeToParcel writes them as fields 2 and 3 between
 * a begin-header and end-header call, and CREATOR builds instances back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableInt extends ParcelableBase {
  public static final Parcelable.Creator<ParcelableInt> CREATOR = new ParcelableIntCreator();

  public int value;

  public boolean flag;

  public ParcelableInt() {}

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    int header = ParcelWriter.beginHeader(parcel);
    ParcelWriter.writeInt(parcel, 2, value);
    ParcelWriter.writeBoolean(parcel, 3, flag);
    ParcelWriter.endHeader(parcel, header);
  }

  public ParcelableInt(int value, boolean flag) {
    this.value = value;
    this.flag = flag;
  }
}
