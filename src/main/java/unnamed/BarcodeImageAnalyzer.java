package unnamed;

import android.util.Size;

import com.lantalio.productsfa.barcodescannerkotlin.BarCodeScannerKtActivity;

public final class BarcodeImageAnalyzer implements androidx.camera.core.ImageAnalysis.Analyzer {
    public final BarCodeScannerKtActivity activity;
    public final ScanHandler handler;

    public BarcodeImageAnalyzer(BarCodeScannerKtActivity barCodeScannerKtActivity, ScanHandler scanHandler) {
        this.activity = barCodeScannerKtActivity;
        this.handler = scanHandler;
    }

    @Override
    public Size a() {
        return AnalyzerDefaults.defaultSize(this);
    }

    @Override
    public final void b(androidx.camera.core.ImageProxy image) {
        BarCodeScannerKtActivity.forwardImage(this.activity, this.handler, image);
    }
}
