/*
 * Rebuilds a qi5 from a Parcel by reading field headers until the position from ParcelReader.A is
 * reached. Header id 1 fills the int key, id 2 the string array, and any other id is passed to
 * ParcelReader.z; fields that are absent keep 0 and null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TokenListCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int dataEnd = ParcelReader.A(parcel);
    int key = 0;
    String[] tokens = null;
    while (parcel.dataPosition() < dataEnd) {
      int tokenStart = ParcelReader.s(parcel);
      switch (ParcelReader.k(tokenStart)) {
        case 1:
          key = ParcelReader.u(parcel, tokenStart);
          break;
        case 2:
          tokens = ParcelReader.f(parcel, tokenStart);
          break;
        default:
          ParcelReader.z(parcel, tokenStart);
          break;
      }
    }
    ParcelReader.j(parcel, dataEnd);
    return new qi5(key, tokens);
  }

  @Override
  public final Object[] newArray(int size) {
    // Only sizes the array; every slot starts as null.
    return new qi5[size];
  }
}
