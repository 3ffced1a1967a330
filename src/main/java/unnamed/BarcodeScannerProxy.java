/*
 * Turns scanner calls into binder transactions: each method writes the interface token, sends the
 * parcel under a fixed code (1 start, 2 stop, 3 detect) and reads back any remote exception.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class BarcodeScannerProxy extends VisionBinderProxy {
    BarcodeScannerProxy(IBinder iBinder) {
        super(iBinder, "com.google.mlkit.vision.barcode.aidls.IBarcodeScanner");
    }

    public final List detect(ObjectWrapper2 imageWrapper, ImageMetadataParcel metadata) throws RemoteException {
        Parcel data = this.obtainAndWriteInterfaceToken();
        VisionParcelHelper.writeStrongBinder(data, imageWrapper);
        VisionParcelHelper.writeParcelable(data, metadata);
        // The barcode list is created from the reply before the reply is recycled, because a
        // recycled parcel can no longer be read.
        Parcel reply = this.transactAndReadException(3, data);
        ArrayList barcodes = reply.createTypedArrayList(BarcodeParcel.CREATOR);
        reply.recycle();
        return barcodes;
    }

    public final void start() throws RemoteException {
        this.transactAndReadExceptionReturnVoid(1, this.obtainAndWriteInterfaceToken());
    }

    public final void stop() throws RemoteException {
        this.transactAndReadExceptionReturnVoid(2, this.obtainAndWriteInterfaceToken());
    }
}
