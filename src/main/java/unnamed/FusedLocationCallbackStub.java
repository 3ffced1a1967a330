/*
 * Binder stub for a fused location provider callback. dispatchTransaction sends code 1 to
 * registerListener with a StatusResult2 read from the incoming parcel, and sends code 2 to
 * disconnect. Both of these codes return true, and any other code returns false.
 */
package unnamed;

import android.os.Parcel;

public abstract class FusedLocationCallbackStub extends BinderStub implements CertificateService {

    public FusedLocationCallbackStub() {
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i != 1) {
            if (i != 2) {
                return false;
            }
            disconnect();
        } else {
            registerListener((StatusResult2) ParcelUtil.readTyped(parcel, StatusResult2.CREATOR));
        }
        return true;
    }
}
