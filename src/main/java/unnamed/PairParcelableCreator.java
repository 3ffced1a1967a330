/*
 * Rebuilds a StringPair from a parcel written as a header-delimited block of tagged fields,
 * reading field 1 as the first string and field 2 as the second.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class PairParcelableCreator implements Parcelable.Creator {

  @Override // android.os.Parcelable.Creator
  public final Object createFromParcel(Parcel parcel) {
    // Returns the position where this object's data ends; the loop reads fields until it is
    // reached.
    int end = ParcelReader.readHeader(parcel);
    String first = null;
    String second = null;
    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readFieldHeader(parcel);
      int fieldId = ParcelReader.getFieldId(header);
      if (fieldId == 1) {
        first = ParcelReader.readString(parcel, header);
      } else if (fieldId != 2) {
        ParcelReader.skipField(parcel, header);
      } else {
        second = ParcelReader.readString(parcel, header);
      }
    }
    // Called with the end from readHeader after the loop.
    ParcelReader.finishHeader(parcel, end);
    return new StringPair(first, second);
  }

  @Override // android.os.Parcelable.Creator
  public final Object[] newArray(int size) {
            return new StringPair[size];
  }
}
