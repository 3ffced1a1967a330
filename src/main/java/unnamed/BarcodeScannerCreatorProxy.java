/*
 * Wraps an IBinder as a proxy, giving the shared base class the fixed barcode scanner creator
 * interface descriptor string.
 */
package unnamed;

import android.os.IBinder;

public final class BarcodeScannerCreatorProxy extends BinderProxyBase implements BarcodeScannerCreatorApi {
   BarcodeScannerCreatorProxy(IBinder binder) {
      super(binder, "com.google.mlkit.vision.barcode.aidls.IBarcodeScannerCreator");
   }
}
