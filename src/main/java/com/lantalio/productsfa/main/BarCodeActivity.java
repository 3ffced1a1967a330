/*
 * Scans one barcode or QR code with the camera and returns its text to the caller. onCreate
 * requests the CAMERA permission when it is denied, and the scanner is set up only once permission
 * is held, either at once or in onRequestPermissionsResult. After that the preview follows
 * onResume and onPause. The first decoded result is moved to the UI thread, returned under
 * RetailerBarCode with BARCODE_RESULT_CODE, and the activity finishes.
 */
package com.lantalio.productsfa.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.codescanner.AutoFocusMode;
import com.lantalio.productsfa.codescanner.CodeScanner;
import com.lantalio.productsfa.codescanner.CodeScannerView;
import com.lantalio.productsfa.codescanner.ScanMode;

import unnamed.RequestCodes;
import com.google.zxing.Result;

public class BarCodeActivity extends AppCompatActivity {

    /**
     * Null until the camera permission is granted, which is why every lifecycle method checks it
     * first.
     */
    private CodeScanner scanner;

    private static void logScanError(Throwable thr) {
        Log.i("BarCodeActivity", thr.getMessage());
    }

    private void handleScanResult(Result res) {
        Log.i("BarCodeActivity", "Scanned QR  " + res.getText());
        Intent intent = new Intent();
        intent.putExtra("RetailerBarCode", res.getText());
        // The result code is RequestCodes.BARCODE_RESULT_CODE rather than RESULT_OK, so the caller
        // must compare against that constant.
        setResult(RequestCodes.BARCODE_RESULT_CODE, intent);
        finish();
        scanner.releaseResources();
    }

    private void postScanResultToUi(Result res) {
        // The result and finish are posted to the UI thread, so the decode callback's own thread
        // does not matter here.
        runOnUiThread(() -> handleScanResult(res));
    }

    private void onPreviewClick(View v) {
        // Tapping the scanner view starts the camera preview again.
        scanner.startPreview();
    }

    private void setupScanner() {
        final CodeScannerView scannerView = findViewById(R.id.scanner_view);
        scanner = new CodeScanner(this, scannerView);
        scanner.setCamera(-1);
        scanner.setFormats(CodeScanner.ALL_FORMATS);
        scanner.setAutoFocusMode(AutoFocusMode.SAFE);
        // SINGLE mode fits handleScanResult, which finishes the activity after the first result.
        scanner.setScanMode(ScanMode.SINGLE);
        scanner.setAutoFocusEnabled(true);  // Whether to enable auto focus or not
        scanner.setFlashEnabled(false);   // Whether to enable flash or not
        scanner.setErrorCallback(BarCodeActivity::logScanError);
        scanner.setDecodeCallback(this::postScanResultToUi);
        scannerView.setOnClickListener(this::onPreviewClick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            // Request code 123 must match the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 123);
        } else {
            setupScanner();
        }
    }

    @Override
    protected void onDestroy() {
        if (scanner != null) scanner.releaseResources();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (scanner != null) scanner.stopPreview();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as on a cancelled request, leaves the scanner unset and the
        // screen without a preview.
        if (requestCode == 123 && grantResults.length > 0) {
            final int res = grantResults[0];
            if (res == PackageManager.PERMISSION_GRANTED) setupScanner();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped before permission is granted, since the scanner is still null.
        if (scanner != null) scanner.startPreview();
    }
}
