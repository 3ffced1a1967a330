/*
 * Reads a StringPairParcel from a parcel: two string fields with ids 1 and 2 inside an object
 * header, other ids skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator implementation for {@link StringPairParcel}.
 */

public final class StringPairCreator implements Parcelable.Creator  {
   @Override
   public final Object[] newArray(int size) {
      return new StringPairParcel[size];
   }
   
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // Returns the position where this object's data ends; the loop reads field headers until it
      // gets there.
      int parcelEnd = ParcelReader.readObjectHeader(parcel);
      String val1 = null;
      String val2 = null;
      while (parcel.dataPosition() < parcelEnd) {
         int fieldHeader = ParcelReader.readFieldHeader(parcel);
         switch (ParcelReader.getFieldId(fieldHeader)) {
            case 1:
               val1 = ParcelReader.readString(parcel, fieldHeader);
               break;
            case 2:
               val2 = ParcelReader.readString(parcel, fieldHeader);
               break;
            default:
               // Unknown ids are skipped by their recorded size, so extra fields do not break
               // reading.
               ParcelReader.skipUnknownField(parcel, fieldHeader);
               break;
         }
      }
      ParcelReader.verifyObjectEnd(parcel, parcelEnd);
      // After the end check, builds the pair; a field missing from the parcel comes through as
      // null.
      return new StringPairParcel(val1, val2);
   }
}
