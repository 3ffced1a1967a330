/*
 * Its package-private constructor passes BarcodeOptions.DEFAULT_INSTANCE to the superclass, so
 * only code in this package creates one.
 */
package unnamed;

public final class BarcodeScanTask
  extends com.google.android.gms.internal.mlkit_vision_barcode_bundled.b1
  implements CaptureConfigProvider
{
  
  BarcodeScanTask(BuilderAccess builder) {
    super(BarcodeOptions.DEFAULT_INSTANCE);
  }
}
