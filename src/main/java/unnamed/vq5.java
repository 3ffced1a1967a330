/*
 * Parcelable creator that rebuilds an ol5 from two strings and an int. It reads field headers up
 * to the end position that by3.A returns. Ids 1 and 2 fill the first and second strings through
 * by3.e, id 3 fills the number through by3.u, and any other id goes to by3.z. Missing fields leave
 * the strings null and the number 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class vq5 implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = by3.A(parcel);
      String first = null;
      String second = null;
      int number = 0;

      while(parcel.dataPosition() < end) {
         int header = by3.s(parcel);
         int fieldId = by3.k(header);
         if (fieldId != 1) {
            if (fieldId != 2) {
               if (fieldId != 3) {
                  by3.z(parcel, header);
               } else {
                  number = by3.u(parcel, header);
               }
            } else {
               second = by3.e(parcel, header);
            }
         } else {
            first = by3.e(parcel, header);
         }
      }

      by3.j(parcel, end);
      return new ol5(first, second, number);
   }

   @Override
   public final Object[] newArray(int size) {
      return new ol5[size];
   }
}
