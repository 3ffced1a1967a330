/*
 * Rebuilds a DataRecord from a Parcel by reading one header at a time until the parcel position
 * reaches the limit returned by ParcelReader.A, then passing every collected value to the
 * DataRecord constructor in a fixed order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class DataRecordCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int validate = ParcelReader.A(parcel);
    // Each field stays null unless its case is met, so an absent field reaches the constructor as
    // null.
    StringBundleParcelable bundle = null;
    String str = null;
    String str2 = null;
    EntryRecord[] entryRecordArr = null;
    SafeParcelData[] safeParcelDataArr = null;
    String[] strArr = null;
    IntAndStringArray[] intAndStringArrArr = null;
    while (parcel.dataPosition() < validate) {
      int extras = ParcelReader.s(parcel);
      // Cases 2 to 8 each fill one constructor argument; if a case repeats, the later read
      // overwrites the earlier value.
      switch (ParcelReader.k(extras)) {
        case 2:
          bundle = ParcelReader.d(parcel, extras, StringBundleParcelable.CREATOR);
          break;
        case 3:
          str = ParcelReader.e(parcel, extras);
          break;
        case 4:
          str2 = ParcelReader.e(parcel, extras);
          break;
        case 5:
          entryRecordArr = ParcelReader.h(parcel, extras, EntryRecord.CREATOR);
          break;
        case 6:
          safeParcelDataArr = ParcelReader.h(parcel, extras, SafeParcelData.CREATOR);
          break;
        case 7:
          strArr = ParcelReader.f(parcel, extras);
          break;
        case 8:
          intAndStringArrArr = ParcelReader.h(parcel, extras, IntAndStringArray.CREATOR);
          break;
        // Any other value is handed to ParcelReader.z with its header, so unknown fields do not
        // stop the loop.
        default:
          ParcelReader.z(parcel, extras);
          break;
      }
    }
    ParcelReader.j(parcel, validate);
    return new DataRecord(bundle, str, str2, entryRecordArr, safeParcelDataArr, strArr, intAndStringArrArr);
  }

  @Override
  public final Object[] newArray(int i) {
    // Sized for DataRecord, matching the type createFromParcel returns.
    return new DataRecord[i];
  }
}
