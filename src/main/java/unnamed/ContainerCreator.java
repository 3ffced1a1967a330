/*
 * Rebuilds a CompositeRecord from a Parcel written as tagged fields. readEnd gives the object's
 * end position, then each field header is read and dispatched on its id to fill one of seven local
 * values, and finishObject is called with that end. Fields that are absent from the parcel stay
 * null, and fields may arrive in any order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ContainerCreator implements Parcelable.Creator<CompositeRecord> {
  @Override
  public final CompositeRecord createFromParcel(Parcel parcel) {
    int end = ParcelReader.readEnd(parcel);
    HeaderRecord header = null;
    String str = null;
    String str2 = null;
    VersionedLabel[] labels = null;
    DetailRecord[] rules = null;
    String[] container = null;
    ExtraRecord[] extraObjects = null;
    while (parcel.dataPosition() < end) {
      int field = ParcelReader.readHeader(parcel);
      switch (ParcelReader.readId(field)) {
        case 1:
          header = (HeaderRecord) ParcelReader.readParcelable(
              parcel, field, HeaderRecord.CREATOR);
          break;
        case 2:
          str = ParcelReader.readString(parcel, field);
          break;
        case 3:
          str2 = ParcelReader.readString(parcel, field);
          break;
        case 4:
          labels = (VersionedLabel[]) ParcelReader.readTypedArray(
              parcel, field, VersionedLabel.CREATOR);
          break;
        case 5:
          rules = (DetailRecord[]) ParcelReader.readTypedArray(parcel,
              field, DetailRecord.CREATOR);
          break;
        case 6:
          container = ParcelReader.readStringArray(parcel, field);
          break;
        case 7:
          extraObjects = (ExtraRecord[]) ParcelReader.readTypedArray(
              parcel, field, ExtraRecord.CREATOR);
          break;
        default:
          // Ids other than 1 to 7 are skipped, so a parcel can carry extra fields without breaking
          // this reader.
          ParcelReader.skipUnknown(parcel, field);
          break;
      }
    }
    ParcelReader.finishObject(parcel, end);
    return new CompositeRecord(header, str, str2,
        labels, rules, container, extraObjects);
  }

  @Override
  public final CompositeRecord[] newArray(int size) {
    // Array factory required by Parcelable.Creator; every slot starts null.
    return new CompositeRecord[size];
  }
}
