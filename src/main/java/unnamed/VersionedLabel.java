/*
 * Holds a version code and a label. It writes them to a parcel as numbered fields inside a header:
 * field 1 is the int and field 2 is the string. CREATOR is a VersionedLabelCreator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class VersionedLabel extends ParcelableBase {

  private final int versionCode;
  private final String label;

  public static final Parcelable.Creator<VersionedLabel> CREATOR = new VersionedLabelCreator();

  public VersionedLabel(int versionCode, String label) {
    this.versionCode = versionCode;
    this.label = label;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int startHeader = ParcelWriter.beginHeader(parcel);
    ParcelWriter.writeInt(parcel, 1, this.versionCode);
    ParcelWriter.writeString(parcel, 2, this.label, false);
    // endHeader takes the position returned by beginHeader, so the two calls must bracket every
    // field write.
    ParcelWriter.endHeader(parcel, startHeader);
  }

}
