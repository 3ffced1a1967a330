/*
 * Parcelable that holds a Bundle, a NamedVersion array, a status code and a ParcelableOptions2.
 * CREATOR, a PayloadCreator, builds instances from a Parcel.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableResponse2 extends ParcelableBase {
  public static final Parcelable.Creator<ParcelableResponse2> CREATOR = new PayloadCreator();
  Bundle bundle;
  NamedVersion[] items;
  int statusCode;
  ParcelableOptions2 extra;

  public ParcelableResponse2() {
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    // Fields are written under ids 1 to 4, between ParcelWriter.a and the ParcelWriter.b call that
    // takes a's result. New fields belong between those two calls.
    int count = ParcelWriter.a(out);
    ParcelWriter.e(out, 1, bundle, false);
    ParcelWriter.v(out, 2, items, flags, false);
    ParcelWriter.m(out, 3, statusCode);
    ParcelWriter.r(out, 4, extra, flags, false);
    ParcelWriter.b(out, count);
  }

  ParcelableResponse2(Bundle bundle, NamedVersion[] items, int statusCode,
      ParcelableOptions2 extras) {
    this.bundle = bundle;
    this.items = items;
    this.statusCode = statusCode;
    this.extra = extras;
  }
}
