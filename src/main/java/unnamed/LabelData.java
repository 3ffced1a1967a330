/*
 * Holds a title, subtitle and count as a Parcelable, written as three id-tagged fields inside an
 * object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class LabelData extends ParcelableBase {
   public String title;
   public String subtitle;
   public int count;
   public static final Parcelable.Creator<LabelData> CREATOR = new StringPairParcelCreator();
   public LabelData() {

   }

   public LabelData(String title, String subtitle, int count){
       this.title = title;
       this.subtitle = subtitle;
       this.count = count;
   }
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned header position is passed to finishObjectHeader so the header can be
        // completed after all fields are written. The ids 2, 3 and 4 identify the fields in the
        // parcel.
        int header = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeString(parcel, 2, this.title, false);
        ParcelWriter.writeString(parcel, 3, this.subtitle, false);
        ParcelWriter.writeInt(parcel, 4, this.count);
        ParcelWriter.finishObjectHeader(parcel, header);
    }

}
