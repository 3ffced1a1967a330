/*
 * A builder that passes BarcodeEvent's shared default instance to its b1 superclass.
 */
package unnamed;

public final class BarcodeEventBuilder extends com.google.android.gms.internal.mlkit_vision_barcode_bundled.b1 implements CaptureConfigProvider {
  BarcodeEventBuilder(BarcodeEventAccessTag options) {
    super(BarcodeEvent.DEFAULT_INSTANCE);
  }
}
