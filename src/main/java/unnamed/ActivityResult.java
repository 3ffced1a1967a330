/*
 * Holds an activity's result code and optional result Intent so both can be passed as a
 * Parcelable. writeToParcel writes the int code, then a 0/1 flag for whether an Intent follows,
 * then the Intent itself. The package-private Parcel constructor reads that same sequence in the
 * same order, and CREATOR sends all unparcelling through it. toString shows the code through
 * resultCodeToString.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint({"BanParcelableUsage"})
public final class ActivityResult implements Parcelable {

    public static final Parcelable.Creator<ActivityResult> CREATOR = new Parcelable.Creator<ActivityResult>() {
        @Override
        public ActivityResult createFromParcel(Parcel in) {
            return new ActivityResult(in);
        }

        @Override
        public ActivityResult[] newArray(int size) {
            return new ActivityResult[size];
        }
    };
    private final Intent data;
    private final int resultCode;


    @Override
    public int describeContents() {
        return 0;
    }

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public static String resultCodeToString(int resultCode) {
        // Maps -1 to "RESULT_OK", 0 to "RESULT_CANCELED", and any other code to its decimal text,
        // so 5 becomes "5".
        return resultCode != -1 ? resultCode != 0 ? String.valueOf(resultCode) : "RESULT_CANCELED" : "RESULT_OK";
    }


    public Intent getData() {
        return this.data;
    }


    public int getResultCode() {
        return this.resultCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resultCode);
        // The presence flag lets a null Intent survive the round trip; the reader must check it
        // before creating an Intent.
        dest.writeInt(this.data == null ? 0 : 1);
        Intent intent = this.data;
        if (intent != null) {
            intent.writeToParcel(dest, flags);
        }
    }

    ActivityResult(Parcel in) {
        this.resultCode = in.readInt();
        // Reads in exactly the order writeToParcel wrote: the code first, then the flag, then the
        // Intent only when the flag is non-zero.
        this.data = in.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(in);
    }


    @Override
    public String toString() {
        return "ActivityResult{resultCode=" + resultCodeToString(this.resultCode) + ", data=" + this.data + "}";
    }
}
