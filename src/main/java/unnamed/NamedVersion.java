/*
 * Holds an immutable name and version pair that can be written into a Parcel. Equality, hashing
 * and the text form all use the name and the resolved version from getVersion. Two version fields
 * are kept: when the long versionCode is -1, the int legacyVersion is reported instead. This lets
 * objects built with either constructor compare by the same effective number.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class NamedVersion extends ParcelableBase {

    public static final Parcelable.Creator<NamedVersion> CREATOR = new RecordParcelCreator();
    private final String name;

    @Deprecated
    private final int legacyVersion;

    private final long versionCode;

    @Override
    public final boolean equals(Object obj) {
        // Names are compared null-safely, and versions are compared through getVersion so the int
        // and long forms match; e.g. ("a", 5, -1) equals ("a", 5L), since both resolve to 5.
        // hashCode uses the same two values, which keeps it consistent with this.
        if (obj instanceof NamedVersion) {
            NamedVersion namedVersion = (NamedVersion) obj;
            return ((getName() != null && getName().equals(namedVersion.getName())) || (
                    getName() == null && namedVersion.getName() == null)) && getVersion() == namedVersion.getVersion();
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return ObjectHelper.hash(getName(), Long.valueOf(getVersion()));
    }

    @Override
    public final String toString() {
        ObjectHelper.ToStringHelper helper = ObjectHelper.toStringHelper(this);
        helper.add("name", getName());
        helper.add("version", Long.valueOf(getVersion()));
        return helper.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Fields go inside an object header with ids 1 to 3: the raw legacyVersion is written
        // under id 2 and the resolved version under id 3, so a reader gets both.
        int beginObjectHeader = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeString(parcel, 1, getName(), false);
        ParcelWriter.writeInt(parcel, 2, this.legacyVersion);
        ParcelWriter.writeLong(parcel, 3, getVersion());
        ParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

    public NamedVersion(String str, int i, long j) {
        this.name = str;
        this.legacyVersion = i;
        this.versionCode = j;
    }

    /**
     * legacyVersion is fixed at -1 here, so getVersion returns versionCode, and returns -1 when
     * versionCode is -1 as well.
     */
    public NamedVersion(String str, long j) {
        this.name = str;
        this.versionCode = j;
        this.legacyVersion = -1;
    }

    public String getName() {
        return this.name;
    }

    public long getVersion() {
        // -1 marks versionCode as unset, and in that case the int field supplies the value.
        if (this.versionCode == -1) {
            return (long) this.legacyVersion;
        }
        return this.versionCode;
    }
}
