/*
 * Carries sync settings, two flags and two int arrays across a Parcel, writing each value under a
 * fixed field id between an object header and its finish call. CREATOR rebuilds instances on the
 * reading side.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableOptions2 extends ParcelableBase {

    public static final Parcelable.Creator<ParcelableOptions2> CREATOR = new ParcelableOptions2Creator();
    private final SyncSettings config;
    private final boolean enabled;
    private final boolean visible;
    private final int[] ids;
    private final int count;
    private final int[] types;

    public ParcelableOptions2(SyncSettings syncSettings, boolean enabled, boolean visible, int[] ids, int count, int[] types) {
        this.config = syncSettings;
        this.enabled = enabled;
        this.visible = visible;
        // The arrays are stored and returned as the same references, so changes the caller makes
        // show up here and in what gets written.
        this.ids = ids;
        this.count = count;
        this.types = types;
    }

    public int getCount() {
        return this.count;
    }

    public int[] getIds() {
        return this.ids;
    }

    public int[] getTypes() {
        return this.types;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public final SyncSettings getConfig() {
        return this.config;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The position returned by beginObjectHeader is handed back to finishObjectHeader once all
        // six fields, ids 1 to 6, are written.
        int headerStart = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeParcelable(parcel, 1, this.config, i, false);
        ParcelWriter.writeBoolean(parcel, 2, isEnabled());
        ParcelWriter.writeBoolean(parcel, 3, isVisible());
        ParcelWriter.writeIntArray(parcel, 4, getIds(), false);
        ParcelWriter.writeInt(parcel, 5, getCount());
        ParcelWriter.writeIntArray(parcel, 6, getTypes(), false);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }

}
