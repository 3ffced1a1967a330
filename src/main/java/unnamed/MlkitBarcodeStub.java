/*
 * Builds its superclass with qg5.zza.
 */
package unnamed;

public final class MlkitBarcodeStub extends com.google.android.gms.internal.mlkit_vision_barcode_bundled.b1 implements j56 {
  MlkitBarcodeStub(fe5 fe5) {
    super(qg5.zza);
  }

}
