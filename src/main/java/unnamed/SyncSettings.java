/*
 * An immutable holder of two ints, two booleans and one more int, written to a parcel as a
 * header-delimited object with numbered fields. CREATOR, a SyncSettingsCreator, handles the
 * reverse direction.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class SyncSettings extends ParcelableBase {

    public static final Parcelable.Creator<SyncSettings> CREATOR = new SyncSettingsCreator();

    private final int count;

    private final boolean active;

    private final boolean hidden;

    private final int rank;

    private final int score;

    public SyncSettings(int count, boolean active, boolean hidden, int rank, int score) {
        this.count = count;
        this.active = active;
        this.hidden = hidden;
        this.rank = rank;
        this.score = score;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field ids 1 to 5 follow constructor order: count, active, hidden, rank, score. CREATOR
        // must read the same ids. finishObjectHeader takes the position returned by
        // beginObjectHeader to close the object.
        int header = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, getCount());
        ParcelWriter.writeBoolean(parcel, 2, isActive());
        ParcelWriter.writeBoolean(parcel, 3, isHidden());
        ParcelWriter.writeInt(parcel, 4, getRank());
        ParcelWriter.writeInt(parcel, 5, getScore());
        ParcelWriter.finishObjectHeader(parcel, header);
    }

    public int getRank() {
        return this.rank;
    }

    public int getScore() {
        return this.score;
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public int getCount() {
        return this.count;
    }
}
