/*
 * Rebuilds a d76 from a Parcel. It reads headers until the data position reaches the end that
 * by3.A returned, and routes each value by the number by3.k gives for its header. Numbers 2 to 6
 * fill the five strings, and 7 and 8 fill the two b46 objects through b46.CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ModelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = by3.A(parcel);
        String firstText = null;
        String secondText = null;
        String thirdText = null;
        String fourthText = null;
        String fifthText = null;
        b46 firstItem = null;
        b46 secondItem = null;
        // Fields can arrive in any order. A number seen twice keeps its last value, and a missing
        // field stays null in the d76.
        while (parcel.dataPosition() < end) {
            int header = by3.s(parcel);
            switch (by3.k(header)) {
                case 2:
                    firstText = by3.e(parcel, header);
                    break;
                case 3:
                    secondText = by3.e(parcel, header);
                    break;
                case 4:
                    thirdText = by3.e(parcel, header);
                    break;
                case 5:
                    fourthText = by3.e(parcel, header);
                    break;
                case 6:
                    fifthText = by3.e(parcel, header);
                    break;
                case 7:
                    firstItem = by3.d(parcel, header, b46.CREATOR);
                    break;
                case 8:
                    secondItem = by3.d(parcel, header, b46.CREATOR);
                    break;
                default:
                    // Unknown numbers go to by3.z, so the loop can move on to the next header.
                    by3.z(parcel, header);
                    break;
            }
        }
        by3.j(parcel, end);
        return new d76(firstText, secondText, thirdText, fourthText, fifthText, firstItem, secondItem);
    }

    @Override
    public final Object[] newArray(int i) {
        return new d76[i];
    }
}
