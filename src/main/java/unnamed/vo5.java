/*
 * Parcelable creator that rebuilds an ek5 from two doubles. It walks field headers up to the end
 * position that by3.A returns: id 1 fills the first double, id 2 fills the second, and any other
 * id goes to by3.z. A field missing from the parcel stays 0.0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class vo5 implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = by3.A(parcel);
      double first = 0.0D;
      double second = 0.0D;

      while(parcel.dataPosition() < end) {
         int header = by3.s(parcel);
         switch (by3.k(header)) {
            case 1:
               first = by3.o(parcel, header);
               break;
            case 2:
               second = by3.o(parcel, header);
               break;
            default:
               by3.z(parcel, header);
         }
      }

      by3.j(parcel, end);
      return new ek5(first, second);
   }

   @Override
   public final Object[] newArray(int size) {
      return new ek5[size];
   }
}
