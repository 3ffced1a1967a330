/*
 * Rebuilds a ResponseData from a parcel written as numbered fields. It reads fields until the
 * recorded end position, taking field 1 as the version code, field 2 as a ResponseItem, and fields
 * 3 and 4 as binders. Any other ID is skipped. A field absent from the parcel keeps its default:
 * version 1, and null for the others.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResponseCreator implements Parcelable.Creator {

  @Override
  public final ResponseData createFromParcel(Parcel parcel) {
    int endPos = ParcelReader.readEndPosition(parcel);
    int versionCode = 1;

    IBinder connectionStatus = null;
    IBinder connection = null;
    ResponseItem addresses = null;

    while (parcel.dataPosition() < endPos) {

      int fieldHeader = ParcelReader.readHeader(parcel);
      int fieldId = ParcelReader.readFieldId(fieldHeader);

      switch (fieldId)
      {
        case 1:
          versionCode = ParcelReader.readInt(parcel, fieldHeader);
          break;

        case 2:
          addresses = ParcelReader.readParcelable(parcel, fieldHeader, ResponseItem.CREATOR);
          break;

        case 3:
          connection = ParcelReader.readBinder(parcel, fieldHeader);
          break;

        case 4:
          connectionStatus = ParcelReader.readBinder(parcel, fieldHeader);
          break;

        default:
          // Skipping an unknown field moves the position past it, so the loop keeps advancing
          // toward endPos instead of stalling.
          ParcelReader.skipField(parcel, fieldHeader);
          break;
      }
    }

    ParcelReader.finishRead(parcel, endPos);
    return new ResponseData(versionCode, addresses, connection, connectionStatus);
  }

  @Override
  public final ResponseData[] newArray(int size) {
    return new ResponseData[size];
  }

}
