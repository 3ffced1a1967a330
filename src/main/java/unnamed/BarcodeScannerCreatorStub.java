package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Turns an IBinder into a RemoteSearchService.
 */
public abstract class BarcodeScannerCreatorStub extends BinderBase implements RemoteSearchService {

  /**
   * Create a IBarcodeScannerCreator interface from the given IBinder
   *
   * @param obj The IBinder instance.
   * @return the local interface if present, otherwise a proxy; null for a null binder
   */
  public static RemoteSearchService asInterface(IBinder obj) {
    if (obj == null) {
      return null;
    }
    // A binder in the same process returns its local object; others are wrapped in a proxy.
    IInterface localInterface = obj.queryLocalInterface("com.google.mlkit.vision.barcode.aidls.IBarcodeScannerCreator");
    return localInterface instanceof RemoteSearchService ? (RemoteSearchService) localInterface
        : new RemoteSearchServiceProxy(obj);
  }

}
