/*
 * Holds five public configuration values and writes them into a Parcel as fields numbered 2 to 6.
 * CREATOR is the Parcelable.Creator the platform uses to rebuild instances.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConfigParcel extends ParcelableBase {
  public int maxCount;
  public int minCount;
  public int stepCount;
  public long timestampMillis;
  public int flags;

  /**
   * Arguments take min before max, the reverse of the order the fields are declared in.
   */
  public ConfigParcel(int minCount, int maxCount, int stepCount, long timestampMillis, int flags) {
    this.minCount = minCount;
    this.maxCount = maxCount;
    this.stepCount = stepCount;
    this.timestampMillis = timestampMillis;
    this.flags = flags;
  }

  public static final Parcelable.Creator<ConfigParcel> CREATOR = new oh5();

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // The value from ParcelWriter.a is passed back to ParcelWriter.b after the last field; the
    // method's flags parameter is not written, and the field this.flags goes in as id 6.
    int start = ParcelWriter.a(dest);
    ParcelWriter.m(dest, 2, minCount);
    ParcelWriter.m(dest, 3, maxCount);
    ParcelWriter.m(dest, 4, stepCount);
    ParcelWriter.p(dest, 5, timestampMillis);
    ParcelWriter.m(dest, 6, this.flags);
    ParcelWriter.b(dest, start);
  }
}
