/*
 * Parcelable wrapper for a single Intent, written as field 1 inside an object header and recreated
 * through ParcelableIntentCreator.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableIntent extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableIntent> CREATOR = new ParcelableIntentCreator();
    Intent intent;

    public ParcelableIntent(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The position returned here must be handed to finishObjectHeader after the field is
        // written, so the two calls bracket every field write.
        int headerPosition = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeParcelable(parcel, 1, this.intent, i, false);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }

    public Intent getIntent() {
        return this.intent;
    }
}
