/*
 * Stand-in for the code scanner library's CodeScanner (com.budiyev.android.codescanner, renamed
 * into the app's package), which the registry does not serve: only the members the app calls. It
 * opens the camera, shows its preview in a CodeScannerView and decodes the preview frames with
 * ZXing, as the library does.
 */
package com.lantalio.productsfa.codescanner;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Scans codes from the camera preview shown in a {@link CodeScannerView}.
 */
@SuppressWarnings("deprecation")
public class CodeScanner {

    /** Every format ZXing decodes. */
    public static final List<BarcodeFormat> ALL_FORMATS =
            Collections.unmodifiableList(Arrays.asList(BarcodeFormat.values()));

    /** Camera id meaning the first back-facing camera. */
    public static final int CAMERA_BACK = -1;

    /** Camera id meaning the first front-facing camera. */
    public static final int CAMERA_FRONT = -2;

    private final CodeScannerView scannerView;
    private final MultiFormatReader reader = new MultiFormatReader();
    private int cameraId = CAMERA_BACK;
    private ScanMode scanMode = ScanMode.SINGLE;
    private AutoFocusMode autoFocusMode = AutoFocusMode.SAFE;
    private boolean autoFocusEnabled = true;
    private boolean flashEnabled;
    private DecodeCallback decodeCallback;
    private ErrorCallback errorCallback;
    private Camera camera;
    private HandlerThread decodeThread;
    private Handler decodeHandler;

    /**
     * A scanner showing its preview in the given view.
     */
    public CodeScanner(Context context, CodeScannerView view) {
        this.scannerView = view;
        setFormats(ALL_FORMATS);
    }

    /**
     * The camera to use: a camera id, {@link #CAMERA_BACK} or {@link #CAMERA_FRONT}.
     */
    public void setCamera(int cameraId) {
        this.cameraId = cameraId;
    }

    /**
     * The formats the decoder looks for.
     */
    public void setFormats(List<BarcodeFormat> formats) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        reader.setHints(hints);
    }

    /**
     * How focus is kept while auto focus is enabled.
     */
    public void setAutoFocusMode(AutoFocusMode mode) {
        this.autoFocusMode = mode;
    }

    /**
     * What happens after a code is decoded.
     */
    public void setScanMode(ScanMode mode) {
        this.scanMode = mode;
    }

    /**
     * Whether the camera focuses automatically.
     */
    public void setAutoFocusEnabled(boolean enabled) {
        this.autoFocusEnabled = enabled;
    }

    /**
     * Whether the flash light is on during the preview.
     */
    public void setFlashEnabled(boolean enabled) {
        this.flashEnabled = enabled;
    }

    /**
     * Receives the decoded codes.
     */
    public void setDecodeCallback(DecodeCallback callback) {
        this.decodeCallback = callback;
    }

    /**
     * Receives camera errors.
     */
    public void setErrorCallback(ErrorCallback callback) {
        this.errorCallback = callback;
    }

    /**
     * Opens the camera if needed and starts the preview and decoding.
     */
    public void startPreview() {
        try {
            if (camera == null) {
                camera = Camera.open(findCameraId());
                if (camera == null) {
                    throw new IOException("No camera");
                }
                decodeThread = new HandlerThread("cs-decoder");
                decodeThread.start();
                decodeHandler = new Handler(decodeThread.getLooper());
            }
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(flashEnabled ? Camera.Parameters.FLASH_MODE_TORCH
                    : Camera.Parameters.FLASH_MODE_OFF);
            if (autoFocusEnabled) {
                parameters.setFocusMode(autoFocusMode == AutoFocusMode.CONTINUOUS
                        ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(parameters);
            camera.setPreviewDisplay(scannerView.getPreviewView().getHolder());
            camera.setPreviewCallback(this::onPreviewFrame);
            camera.startPreview();
            if (autoFocusEnabled && autoFocusMode == AutoFocusMode.SAFE) {
                camera.autoFocus(null);
            }
        } catch (Exception e) {
            releaseResources();
            if (errorCallback != null) {
                errorCallback.onError(e);
            }
        }
    }

    /**
     * Stops the preview; the camera stays open.
     */
    public void stopPreview() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }

    /**
     * Stops the preview and releases the camera and the decoding thread.
     */
    public void releaseResources() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
        }
    }

    private int findCameraId() {
        if (cameraId >= 0) {
            return cameraId;
        }
        int facing = cameraId == CAMERA_FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT
                : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }

    private void onPreviewFrame(byte[] data, Camera frameCamera) {
        if (scanMode == ScanMode.PREVIEW || data == null || decodeHandler == null) {
            return;
        }
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        decodeHandler.post(() -> decode(data, width, height));
    }

    private void decode(byte[] data, int width, int height) {
        Result result;
        try {
            PlanarYUVLuminanceSource source =
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            return;
        } finally {
            reader.reset();
        }
        if (scanMode == ScanMode.SINGLE) {
            scanMode = ScanMode.PREVIEW;
        }
        if (decodeCallback != null) {
            decodeCallback.onDecoded(result);
        }
    }
}
