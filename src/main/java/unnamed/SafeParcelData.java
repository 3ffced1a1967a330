/*
 * Carries a version, an account name, a token and an extra string as a Parcelable. The fields are
 * written as one header-delimited object with field ids 2 to 5, and CREATOR builds instances from
 * parcels.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SafeParcelData extends ParcelableBase
{
    public static final Parcelable.Creator<SafeParcelData> CREATOR;
    public int version;
    public String accountName;
    public String token;
    public String extra;
    
    static {
        CREATOR = new SafeParcelDataCreator();
    }
    
    public SafeParcelData() {
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        // The header position is kept so finishObjectHeader can close the object once all fields
        // are written.
        final int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 2, this.version);
        SafeParcelWriter.writeString(parcel, 3, this.accountName, false);
        SafeParcelWriter.writeString(parcel, 4, this.token, false);
        SafeParcelWriter.writeString(parcel, 5, this.extra, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
    
    /**
     * Sets all four fields at once; the no-argument constructor leaves them at defaults.
     */
    public SafeParcelData(final int version, final String accountName, final String token, final String extra) {
        this.version = version;
        this.accountName = accountName;
        this.token = token;
        this.extra = extra;
    }
}
