/*
 * Declares a scanner contract on CaptureConfigProvider: callers read its options and format, set a
 * request that may throw, and fetch two image buffers.
 */
package unnamed;

public interface BarcodeScanner extends CaptureConfigProvider {
    com.google.android.gms.internal.mlkit_vision_barcode_bundled.k0 getOptions();
    int getFormat();
    void setRequest(com.google.android.gms.internal.mlkit_vision_barcode_bundled.r0 request)
            throws com.google.android.gms.internal.mlkit_vision_barcode_bundled.q0;
    ImageBuffer getPrimaryBuffer();
    ImageBuffer getSecondaryBuffer();
}
