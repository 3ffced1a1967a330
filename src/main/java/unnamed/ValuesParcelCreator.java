/*
 * Rebuilds a ValuesParcel from a Parcel written as a sequence of entries tagged with field ids. It
 * reads the object header to get the end position and dispatches each field by id into a local,
 * skipping ids it does not know. It then validates the header and calls the constructor. Fields
 * absent from the parcel keep 0, false or null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** {@link Parcelable.Creator} for {@link ValuesParcel}. */
public final class ValuesParcelCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel in) {
    int length = 0;
    int consentStatusOrdinal = 0;
    int consentSourceOrdinal = 0;
    int consentSourceOrdinal2 = 0;
    int consentSourceOrdinal3 = 0;
    int consentDecisionInfoStatusOrdinal = 0;
    int consentStatusOrdinal2 = 0;
    boolean flag = false;
    String str = null;
    // The returned value bounds the loop as an end position compared with dataPosition.
    length = ParcelReader.readObjectHeader(in);
    while (in.dataPosition() < length) {
      int header = ParcelReader.readFieldHeader(in);
      switch (ParcelReader.getFieldId(header)) {
        case 2:
          consentStatusOrdinal = ParcelReader.readInt(in, header);
          break;
        case 3:
          consentSourceOrdinal = ParcelReader.readInt(in, header);
          break;
        case 4:
          consentSourceOrdinal2 = ParcelReader.readInt(in, header);
          break;
        case 5:
          consentSourceOrdinal3 = ParcelReader.readInt(in, header);
          break;
        case 6:
          consentDecisionInfoStatusOrdinal = ParcelReader.readInt(in, header);
          break;
        case 7:
          consentStatusOrdinal2 = ParcelReader.readInt(in, header);
          break;
        case 8:
          flag = ParcelReader.readBoolean(in, header);
          break;
        case 9:
          str = ParcelReader.readString(in, header);
          break;
        default:
          // Skipping moves the read position past the unknown field, so the next header is read
          // from the right place.
          ParcelReader.skipField(in, header);
          break;
      }
    }
    ParcelReader.validateObjectHeader(in, length);
    return new ValuesParcel(
        consentStatusOrdinal,
        consentSourceOrdinal,
        consentSourceOrdinal2,
        consentSourceOrdinal3,
        consentDecisionInfoStatusOrdinal,
        consentStatusOrdinal2,
        flag,
        str);
  }

  @Override
  public final Object[] newArray(int size) {
    // Required by Parcelable.Creator; the elements start as null.
    return new ValuesParcel[size];
  }
}
