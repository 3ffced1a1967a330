/*
 * Immutable name, tag and count value. It writes itself to a Parcel as a headed object with field
 * ids 1, 2 and 3, and CREATOR supplies the reader.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableNameValue extends ParcelableBase {
  public static final Parcelable.Creator<ParcelableNameValue> CREATOR = new ParcelCreator3();

  private final String name;
  private final String tag;
  private final int count;

  public ParcelableNameValue(String name, String tag, int count) {
    this.name = name;
    this.tag = tag;
    this.count = count;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // The incoming flags are not used. The variable holds what beginObjectHeader returns, and
    // finishObjectHeader needs that value to close the object.
    flags = ParcelWriter.beginObjectHeader(parcel);
    ParcelWriter.writeString(parcel, 1, name, false);
    ParcelWriter.writeString(parcel, 2, tag, false);
    ParcelWriter.writeInt(parcel, 3, count);
    ParcelWriter.finishObjectHeader(parcel, flags);
  }
}
