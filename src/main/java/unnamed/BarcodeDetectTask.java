/*
 * Its package-private constructor passes BarcodeProto.DEFAULT_INSTANCE to the superclass, so only
 * code in this package creates one.
 */
package unnamed;

public final class BarcodeDetectTask
  extends com.google.android.gms.internal.mlkit_vision_barcode_bundled.b1
  implements CaptureConfigProvider
{
  
  BarcodeDetectTask(BuilderAccess builder) {
    super(BarcodeProto.DEFAULT_INSTANCE);
  }
}
