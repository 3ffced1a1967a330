/*
 * Holds seven public string fields and writes them into a Parcel as one object with field ids 2
 * through 8, in declaration order. Reading back goes through the static CREATOR. The no-argument
 * constructor leaves every field null, while the other sets all seven.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringBundleParcelable extends ParcelableBase {

    public static final Parcelable.Creator<StringBundleParcelable> CREATOR = new ParcelCreator();

    public String firstValue;
    public String secondValue;
    public String thirdValue;
    public String fourthValue;
    public String fifthValue;
    public String sixthValue;
    public String seventhValue;

    public StringBundleParcelable(){

    }

    public StringBundleParcelable(String firstValue, String secondValue, String thirdValue,
                                  String fourthValue, String fifthValue, String sixthValue, String seventhValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.fifthValue = fifthValue;
        this.sixthValue = sixthValue;
        this.seventhValue = seventhValue;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // finishObjectHeader needs the position returned here, so every field write must fall
        // between the two calls.
        int headerPosition = ParcelWriter.beginObjectHeader(dest);
        // Each string goes under its own id, 2 for firstValue up to 8 for seventhValue, each with
        // the same false flag.
        ParcelWriter.writeString(dest, 2, firstValue, false);
        ParcelWriter.writeString(dest, 3, secondValue, false);
        ParcelWriter.writeString(dest, 4, thirdValue, false);
        ParcelWriter.writeString(dest, 5, fourthValue, false);
        ParcelWriter.writeString(dest, 6, fifthValue, false);
        ParcelWriter.writeString(dest, 7, sixthValue, false);
        ParcelWriter.writeString(dest, 8, seventhValue, false);
        ParcelWriter.finishObjectHeader(dest, headerPosition);
    }
}
