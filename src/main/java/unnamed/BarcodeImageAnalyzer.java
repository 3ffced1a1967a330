/*
 * Connects the camera image-analysis callback to the scanner activity. Each frame passed to
 * analyze goes to the activity's static forwardImage, together with the stored activity and the
 * shared handler reference.
 */
package unnamed;

import android.util.Size;

import kotlin.jvm.internal.Ref;

import com.lantalio.productsfa.barcodescannerkotlin.BarCodeScannerKtActivity;

public final class BarcodeImageAnalyzer implements androidx.camera.core.ImageAnalysis.Analyzer {
    public final BarCodeScannerKtActivity activity;
    public final Ref.ObjectRef handler;

    public BarcodeImageAnalyzer(BarCodeScannerKtActivity barCodeScannerKtActivity, Ref.ObjectRef scanHandler) {
        this.activity = barCodeScannerKtActivity;
        this.handler = scanHandler;
    }

    /**
     * Keeps the interface's default target resolution instead of asking for a specific size.
     */
    @Override
    public Size getDefaultTargetResolution() {
        return androidx.camera.core.ImageAnalysis.Analyzer.super.getDefaultTargetResolution();
    }

    @Override
    public final void analyze(androidx.camera.core.ImageProxy image) {
        BarCodeScannerKtActivity.forwardImage(this.activity, this.handler, image);
    }
}
