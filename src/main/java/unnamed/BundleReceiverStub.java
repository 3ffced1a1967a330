/*
 * Binder stub that unpacks incoming transactions and hands each received Bundle to the abstract
 * receiveBundle method that subclasses supply.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

public abstract class BundleReceiverStub extends BaseBinder implements BundleReceiver {

  public BundleReceiverStub() {
    super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
  }

  @Override
  protected final boolean handleTransaction(
      int code,
      Parcel data,
      Parcel reply,
      int flags
  ) {
    // Only transaction code 1 is handled; any other code returns false without writing to reply.
    if (code == 1) {
      Bundle bundle = (Bundle) ParcelHelper.readTyped(data, Bundle.CREATOR);
      ParcelHelper.ensureFullyRead(data);
      receiveBundle(bundle);
      reply.writeNoException();
      return true;
    }
    return false;
  }
}
