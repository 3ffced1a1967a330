/*
 * Runs a camera screen that scans one barcode and returns its raw value to the calling activity.
 * onCreate reads the mode flag and, after a short delay, obtains the camera provider from a view
 * model. Once the provider arrives and camera permission is held, a preview and an image-analysis
 * use case are bound to this activity's lifecycle. Each analysed frame goes to an ML Kit scanner
 * on a single worker thread and is closed when its scan task completes. The first barcode seen
 * sets the result intent and finishes the activity, and an atomic flag blocks any later hit until
 * onResume clears it.
 */
package com.lantalio.productsfa.barcodescannerkotlin;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.media.Image;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.lantalio.productsfa.avl.R;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import androidx.camera.core.CameraSelector;
import unnamed.CameraXViewModel;
import com.google.android.gms.tasks.Task;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.mlkit.vision.common.InputImage;
import kotlin.jvm.internal.Intrinsics;
import unnamed.RequestCodes;
import kotlin.jvm.internal.Ref;
import androidx.window.layout.WindowMetricsCalculator;

public final class BarCodeScannerKtActivity extends AppCompatActivity {
    private ProcessCameraProvider cameraProvider;
    private Preview preview;
    private PreviewView previewView;

    static {
        // Companion has no members; the instance made here is not kept.
        new Companion(null);
    }

    private static final String TAG = BarCodeScannerKtActivity.class.getSimpleName();
    private TextView resultView;

    private CameraSelector cameraSelector;
    /**
     * Set by the first detected barcode so only one result is delivered; onResume sets it back to
     * false.
     */
    private AtomicBoolean scanInProgress = new AtomicBoolean(false);
    private int lensFacing = CameraSelector.LENS_FACING_BACK;
    /**
     * Read from the launching intent's "barcode" extra; it picks the scanner's format set and is
     * echoed back in the result.
     */
    private boolean barcodeMode;
    private ImageAnalysis imageAnalysis;
    private CameraXViewModel viewModel;
    /**
     * The scanner the analyzer currently uses; it is replaced and closed on each rebind, and
     * closed in onDestroy.
     */
    private BarcodeScanner scannerClient;
    /**
     * Single thread that runs the analyzer; the previous one is shut down before each rebind
     * creates a new one.
     */
    private ExecutorService analysisExecutor;
    /**
     * Callback function for barcode detection
     *
     * @param barcodes the list of detected barcodes
     */


    private static final void onBarcodesDetected(BarCodeScannerKtActivity activity, List barcodes) {
        // Throws if the activity or the list is null, before any barcode is read.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullExpressionValue(barcodes, "barcodes");

        Iterator iterator = barcodes.iterator();

        while (iterator.hasNext()) {
            Barcode barcode = (Barcode) iterator.next();
            Log.d(TAG, String.valueOf(barcode != null ? barcode.getRawValue() : null));
            Log.d(TAG + " Atomic Boolean ", String.valueOf(activity.scanInProgress.get()));
            // compareAndSet lets only the first barcode, across this list and later frames, build
            // the result; if one frame yields two codes, the second is only logged. A null barcode
            // or raw value still wins and returns the text "null".
            if (activity.scanInProgress.compareAndSet(false, true)) {
                TextView resultText = activity.resultView;
                if (resultText != null) {
                    resultText.setText(String.valueOf(barcode != null ? barcode.getRawValue() : null));
                }

                Intent intent = new Intent();

                intent.putExtra("RetailerBarCode", String.valueOf(barcode != null ? barcode.getRawValue() : null));
                intent.putExtra("barcode", activity.barcodeMode);
                // The result code comes from RequestCodes; the check throws if it is null.
                Number resultCode = RequestCodes.BAR_CODE_RESULT_CODE;
                Intrinsics.checkNotNullExpressionValue(resultCode, "BAR_CODE_RESULT_CODE");
                activity.setResult(resultCode.intValue(), intent);
                // finish does not stop the loop, so any remaining barcodes are still iterated but
                // fail compareAndSet.
                activity.finish();
            }
        }

    }

    private static final void onScanFailure(BarCodeScannerKtActivity activity, Exception it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        // Falls back to toString when the exception has no message, and shows the same text on
        // screen.
        Log.e(TAG, it.getMessage() != null ? it.getMessage() : it.toString());
        TextView resultText = activity.resultView;
        if (resultText != null) {
            resultText.setText(it.getMessage() != null ? it.getMessage() : it.toString());
        }
    }

    private static final void closeImageProxy(ImageProxy imageProxy, Task<List<Barcode>> it) {
        Intrinsics.checkNotNullParameter(imageProxy, "$imageProxy");
        Intrinsics.checkNotNullParameter(it, "it");
        // Runs whether the scan succeeded or failed; closing the frame lets ImageAnalysis deliver
        // the next one.
        imageProxy.close();
    }

    /**
     * Initialize CameraX, and prepare to bind the camera use cases
     */
    private final void initCameraProvider() {
        // Called from the delayed post in onCreate, so the layout is already inflated when views
        // are looked up.
        this.resultView = (TextView) this.findViewById(R.id.tv_scanned_value);
        this.cameraSelector = (new CameraSelector.Builder()).requireLensFacing(this.lensFacing).build();
        Application application = getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "application");
        // The factory is built from the Application so the view model can be created with it.
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.Companion.getInstance(application);
        viewModel = new ViewModelProvider(this, factory)
                .get(CameraXViewModel.class);
        Intrinsics.checkNotNull(viewModel);
        // The observer runs with the provider once it is available and again on later changes
        // while this activity is started.
        viewModel.getCameraProvider().observe(this, provider -> onCameraProviderReady(this, provider));
    }

    private static final void onCameraProviderReady(BarCodeScannerKtActivity activity, ProcessCameraProvider provider) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // A null provider leaves all state unchanged.
        if (provider != null) {
            activity.cameraProvider = provider;
            if (activity.hasCameraPermission()) {
                activity.startCamera();
            } else {
                String[] permissions = new String[]{"android.permission.CAMERA"};
                // Request code 1 is what onRequestPermissionsResult checks before starting the
                // camera.
                ActivityCompat.requestPermissions(activity, permissions, 1);
            }
        }
    }

    /**
     * Picks whichever of 4:3 and 16:9 is nearer to the long-over-short side ratio, returning 0 for
     * 4:3 and 1 for 16:9. For 1080 by 2340 the ratio 2.17 is 0.83 from 4:3 and 0.39 from 16:9,
     * giving 1; 1000 by 1000 gives 1.0, nearer 4:3, giving 0. Ties go to 0, as does one zero side
     * (ratio infinity); two zero sides give NaN and fall to 1.
     */
    private final int aspectRatio(int width, int height) {
        double previewRatio = (double) Math.max(width, height) / (double) Math.min(width, height);
        return Math.abs(previewRatio - 1.3333333333333333D) <= Math.abs(previewRatio - 1.7777777777777777D) ? 0 : 1;
    }

    /**
     * Declare and bind the image analysis use case
     */
    private final void bindImageAnalysis() {
        try {
            // The scanner is held in a Ref so the analyzer lambda below reads the client chosen in
            // this call.
            Ref.ObjectRef barcodeScanner = new Ref.ObjectRef();
            // A default client is made first, then replaced by one configured for the current mode
            // and closed once the replacement exists.
            BarcodeScanner defaultScanner = BarcodeScanning.getClient();
            Intrinsics.checkNotNullExpressionValue(defaultScanner, "getClient()");
            barcodeScanner.element = defaultScanner;
            BarcodeScannerOptions scanOptions;
            // barcodeMode true limits the scanner to a set of seven formats; false limits it to a
            // single format.
            if (barcodeMode) {
                scanOptions = (new BarcodeScannerOptions.Builder()).setBarcodeFormats(1, 2048, 2, 4, 32, 64, 512).build();
                BarcodeScanner client = BarcodeScanning.getClient(scanOptions);
                Intrinsics.checkNotNullExpressionValue(client, "getClient(scanOptions)");
                barcodeScanner.element = client;
            } else {
                scanOptions = (new BarcodeScannerOptions.Builder()).setBarcodeFormats(256).build();
                BarcodeScanner client = BarcodeScanning.getClient(scanOptions);
                Intrinsics.checkNotNullExpressionValue(client, "getClient(scanOptions)");
                barcodeScanner.element = client;
            }
            defaultScanner.close();
            // Without a provider nothing can be bound, so the new client is closed and existing
            // bindings stay as they are.
            if (this.cameraProvider == null) {
                ((BarcodeScanner) barcodeScanner.element).close();
                return;
            }
            // The old analysis use case, scanner and executor are released before new ones replace
            // them, so repeated calls leave one analyzer bound.
            if (this.imageAnalysis != null) {
                ProcessCameraProvider provider = this.cameraProvider;
                if (provider != null) {
                    provider.unbind(this.imageAnalysis);
                }
            }

            if (this.scannerClient != null) {
                this.scannerClient.close();
            }
            this.scannerClient = (BarcodeScanner) barcodeScanner.element;
            if (this.analysisExecutor != null) {
                this.analysisExecutor.shutdown();
            }
            ExecutorService executor = Executors.newSingleThreadExecutor();
            this.analysisExecutor = executor;
            ImageAnalysis analysis = null;
            FrameLayout container = this.previewView;
            // Rotation comes from the preview view's display; if the view or its display is
            // missing, the fallback below uses a fixed rotation.
            if (container != null) {
                Display display = container.getDisplay();
                if (display != null) {
                    int rotation = display.getRotation();
                    analysis = (new ImageAnalysis.Builder()).setTargetAspectRatio(this.screenAspectRatio()).setTargetRotation(rotation).build();
                }
            }
            this.imageAnalysis = analysis;
            if (this.imageAnalysis == null) {
                this.imageAnalysis = (new ImageAnalysis.Builder()).setTargetAspectRatio(this.screenAspectRatio()).setTargetRotation(1).build();
            }

            ImageAnalysis currentAnalysis = this.imageAnalysis;
            if (currentAnalysis != null) {
                // Frames reach processImageProxy through the Ref rather than scannerClient, so
                // they use the client created in this call.
                currentAnalysis.setAnalyzer(executor, imageProxy -> processImageProxy(this, barcodeScanner, imageProxy));
            }

            if (this.imageAnalysis != null) {
                ProcessCameraProvider provider = this.cameraProvider;
                if (provider != null) {
                    CameraSelector selector = this.cameraSelector;
                    Intrinsics.checkNotNull(selector);
                    ImageAnalysis boundAnalysis = this.imageAnalysis;
                    Intrinsics.checkNotNull(boundAnalysis);
                    // bindToLifecycle adds this use case to the lifecycle, alongside the preview
                    // bound earlier.
                    provider.bindToLifecycle(this, selector, new UseCase[]{boundAnalysis});
                }
            } else {
                String logTag = TAG + " AnalusisUseCase ";
                String logMessage = "Null Analysis Use Case " + this.imageAnalysis;
                Log.e(logTag, logMessage);
            }
        } catch (IllegalStateException stateException) {
            Log.e(TAG, stateException.getMessage() != null ? stateException.getMessage() : "IllegalStateException");
        } catch (IllegalArgumentException argumentException) {
            Log.e(TAG, argumentException.getMessage() != null ? argumentException.getMessage() : "IllegalArgumentException");
        }
    }

    private static final void processImageProxy(BarCodeScannerKtActivity activity, Ref.ObjectRef barcodeScanner, ImageProxy imageProxy) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(barcodeScanner, "$barcodeScanner");
        Intrinsics.checkNotNullParameter(imageProxy, "imageProxy");
        activity.scanBarcodes((BarcodeScanner) barcodeScanner.element, imageProxy);
    }

    /**
     * Initialize camera
     */
    private final void startCamera() {
        // Preview is bound before analysis; both read the same cameraProvider and cameraSelector
        // and skip binding when the provider is null.
        this.bindPreview();
        this.bindImageAnalysis();
    }

    /**
     * Declare and bind the preview use case
     */
    private final void bindPreview() {
        if (previewView != null) {
            previewView.refreshDrawableState();
        }
        // With no provider there is nothing to bind yet, and the existing preview is kept.
        if (this.cameraProvider == null) {
            return;
        }
        // Unbinding the old preview first lets this run again, such as after a permission grant,
        // without stacking preview use cases.
        if (this.preview != null) {
            ProcessCameraProvider provider = this.cameraProvider;
            if (provider != null) {
                provider.unbind(this.preview);
            }
        }

        Preview newPreview;
        Display display;
        // A preview is built only when the view is attached to a display, since its rotation is
        // read from there.
        if (previewView != null && (display = previewView.getDisplay()) != null) {
            int rotation = display.getRotation();
            newPreview = new Preview.Builder()
                    .setTargetAspectRatio(this.screenAspectRatio())
                    .setTargetRotation(rotation)
                    .build();
        } else {
            newPreview = null;
        }
        this.preview = newPreview;
        if (newPreview != null) {
            PreviewView view = this.previewView;
            Preview.SurfaceProvider surfaceProvider = view == null ? null : view.getSurfaceProvider();
            // Connects the camera output to the on-screen view.
            newPreview.setSurfaceProvider(surfaceProvider);
        }

        try {
            if (this.cameraSelector != null) {
                ProcessCameraProvider provider = this.cameraProvider;
                if (provider != null) {
                    Preview boundPreview = this.preview;
                    // If no preview was built above, this check throws and the catch below logs
                    // it, so nothing is bound.
                    Intrinsics.checkNotNull(boundPreview);

                    provider.bindToLifecycle(this, this.cameraSelector, new UseCase[]{boundPreview});
                }
            }
        } catch (Exception exception) {
            String logTag = TAG + "exception : ";

            String logMessage = exception.getMessage() != null ? exception.getMessage() : "IllegalStateException";
            Log.e(logTag, logMessage);
        }
    }


    /**
     * Uses the current window bounds rather than the view size; a 1080 by 2400 window gives ratio
     * 2.22 and so 1.
     */
    private final int screenAspectRatio() {
        Rect bounds = WindowMetricsCalculator.Companion.getOrCreate().computeCurrentWindowMetrics(this)
                .getBounds();
        return this.aspectRatio(bounds.width(), bounds.height());
    }

    private final boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this.getBaseContext(),
                "android.permission.CAMERA") == 0;
    }

    private static final void onPreviewReady(BarCodeScannerKtActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.initCameraProvider();
    }

    @SuppressLint({"UnsafeExperimentalUsageError", "UnsafeOptInUsageError"})
    private final void scanBarcodes(BarcodeScanner barcodeScanner, ImageProxy imageProxy) {
        // The frame's media image is required; the check throws if it is null.
        Image image = imageProxy.getImage();
        Intrinsics.checkNotNull(image);
        // The frame's rotation degrees are passed so ML Kit reads the image upright.
        InputImage inputImage = InputImage.fromMediaImage(image, imageProxy.getImageInfo().getRotationDegrees());
        Intrinsics.checkNotNullExpressionValue(inputImage, "fromMediaImage(imageProx…mageInfo.rotationDegrees)");
        // All three listeners are attached to the same task: success and failure report the
        // outcome, and completion closes the frame in either case.
        barcodeScanner.process(inputImage)
                .addOnSuccessListener(barcodes -> onBarcodesDetected(this, barcodes))
                .addOnFailureListener(e -> onScanFailure(this, e))
                .addOnCompleteListener(task -> closeImageProxy(imageProxy, task));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bar_code_scanner_kt);
        // Defaults to false when the caller sends no "barcode" extra.
        this.barcodeMode = this.getIntent().getBooleanExtra("barcode", false);
        this.previewView = (PreviewView) this.findViewById(R.id.preview_view);

        if (this.previewView != null) {
            PreviewView view = this.previewView;
            // Camera setup runs 100 ms later via the view's queue; bindPreview and
            // bindImageAnalysis read the view's display, which is null until the view is attached.
            view.postDelayed(() -> {
                onPreviewReady(BarCodeScannerKtActivity.this); }, 100L);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // restoreDefaultFocus exists only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            FrameLayout container = this.previewView;
            if (container != null) {
                container.restoreDefaultFocus();
            }
        }

        // Unbinds the preview, then drops the provider and preview references and releases the
        // scanner and its worker thread.
        if (this.preview != null) {
            ProcessCameraProvider provider = this.cameraProvider;
            if (provider != null) {
                provider.unbind(preview);
            }
        }
        this.cameraProvider = null;
        this.preview = null;
        if (this.scannerClient != null) {
            this.scannerClient.close();
            this.scannerClient = null;
        }
        // shutdown lets a frame already running finish but accepts no new tasks.
        if (this.analysisExecutor != null) {
            this.analysisExecutor.shutdown();
            this.analysisExecutor = null;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        String permissionsString = "permissions";
        Intrinsics.checkNotNullParameter(permissions, permissionsString);
        String grantResultsString = "grantResults";
        Intrinsics.checkNotNullParameter(grantResults, grantResultsString);
        // The result is acted on only when a provider has been stored, since startCamera needs it.
        if (this.cameraProvider != null) {

            // Matches the request code used in onCameraProviderReady.
            if (requestCode == 1) {
                if (this.hasCameraPermission()) {
                    this.startCamera();
                } else {
                    Log.e(TAG, "no camera permission");
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Clears the one-shot flag so a result can be delivered again after the activity returns
        // to the foreground.
        scanInProgress.set(false);
    }
    public static final class Companion {
        private Companion() {

        }

        /**
         * Ignores its marker argument and delegates to the private constructor; the static block
         * calls it with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    /**
     * Hands one camera frame to the scanner held by scannerRef, as the analyzer set in
     * bindImageAnalysis does.
     */
    public static void forwardImage(BarCodeScannerKtActivity activity, Ref.ObjectRef scannerRef, ImageProxy image) {
        // Takes the same path as the analyzer lambda: null checks on all three arguments, then
        // scanBarcodes with the scanner in the Ref.
        processImageProxy(activity, scannerRef, image);
    }
}
