/*
 * Runs a full-screen Camera2 viewfinder on a TextureView, takes one JPEG at a time, writes it to a
 * fixed file, shows it for review and returns a media-scan intent to the caller. The camera opens
 * once the texture surface is ready or on resume, and cameraStateCallback then builds the capture
 * session and the repeating preview. A capture is delivered to the ImageReader on a background
 * handler thread, then handed to the UI thread, where ImageSaver writes the file, broadcasts it
 * and switches to the preview layout. The activity fields hold the camera device, session, reader
 * and request builder, and these methods share them. closeCamera must run before a switch, finish
 * or pause so the device is released.
 */
package com.lantalio.productsfa.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Base64;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.support.SalesHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import unnamed.DatabaseHelper2;
import unnamed.PreferenceManager;

/**
 * The activity itself receives the clicks of every button that init registers.
 */
public class CustomCameraActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in createCameraPreview; it always points to the same pic.jpg path that createPhotoFile
     * builds.
     */
    File photoFile;
    /**
     * The JPEG reader that takePicture targets; createCameraPreview recreates it and closeCamera
     * closes it.
     */
    ImageReader imageReader;
    CameraManager cameraManager;
    private String cameraId;
    protected CameraDevice cameraDevice;
    private TextureView textureView;
    protected CameraCaptureSession captureSession;
    protected CaptureRequest.Builder captureRequestBuilder;
    private ImageReader captureReader;
    private CameraCharacteristics cameraCharacteristics;
    private Handler backgroundHandler;
    private HandlerThread backgroundThread;
    private RelativeLayout cameraLayout;
    private RelativeLayout previewLayout;
    private ImageView imagePreview;
    private DatabaseHelper2 tracker;
    /**
     * Never null after onCreate, because a missing extra becomes an empty string.
     */
    private String intentType;

    /**
     * Filled by ImageSaver after a successful save; the checked button returns it as the result
     * intent.
     */
    private Intent mediaIntent;
    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    static {
        ORIENTATIONS.append(0, 90);
        ORIENTATIONS.append(1, 0);
        ORIENTATIONS.append(2, 270);
        ORIENTATIONS.append(3, 180);
    }

    /**
     * Opens the camera once the texture has a surface, because the preview session needs that
     * surface.
     */
    TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
            // For the intent type "NewPendingList", in any letter case, toggle is true and
            // openCamera picks the second camera id when the device has more than one.
            launchCamera(CustomCameraActivity.this,
                    getIntentType(CustomCameraActivity.this).equalsIgnoreCase("NewPendingList"));
        }

        @Override
        public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {

        }
    };

    /**
     * Runs on backgroundHandler, the handler createCameraPreview registers with the reader, and
     * passes the image to the UI thread because ImageSaver changes views.
     */
    private void handleImage(ImageReader reader) {
        SalesHelper.getInstance().logDebug("CustomCameraActivity", "onImageAvailable");
        Image image = null;
        try {
            // This may be null when no new frame is queued; ImageSaver returns at once in that
            // case.
            image = reader.acquireLatestImage();
            runOnUiThread(new ImageSaver(image));
        } finally {
            SalesHelper.getInstance().logDebug("CustomCameraActivity", "onImageAvailable : finally");
        }
    }

    /**
     * toggle true picks the second camera id when one exists, false the first. The id is chosen before the
     * permission check. Without permission, request code 200 is sent and the camera is not opened
     * on this call. Open results arrive in cameraStateCallback on the calling thread's looper,
     * since the handler is null.
     */
    private void openCamera(boolean toggle) {


        cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        SalesHelper.getInstance().logDebug("CustomCameraActivity", "is camera open");
        try {
            String[] cameraIdList = cameraManager.getCameraIdList();
            if (cameraIdList.length > 0) {
                if (toggle && cameraIdList.length > 1) {
                    cameraId = cameraManager.getCameraIdList()[1];
                } else {
                    cameraId = cameraManager.getCameraIdList()[0];
                }
                cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 200);
                    return;
                }
                cameraManager.openCamera(cameraId, cameraStateCallback, null);
            }
        } catch (CameraAccessException e) {
            logError(intentType + " - Custom Camera - CameraAccessException:7 " + e.getMessage(), "TRACK005");
            SalesHelper.getInstance().logDebug("CustomCameraActivity", "openCamera exp : " + e);
        }
        SalesHelper.getInstance().logDebug("CustomCameraActivity", "openCamera X");
    }

    /**
     * Releases the camera before finishing, so the caller gets RESULT_OK with the given intent
     * after the device is closed.
     */
    private void finishWithResult(Intent i) {

        closeCamera();
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * true shows the saved-photo review layout and hides the viewfinder; false does the reverse.
     */
    private void showPreviewLayout(boolean toggle) {

        if (toggle) {
            previewLayout.setVisibility(View.VISIBLE);
            cameraLayout.setVisibility(View.GONE);
        } else {
            cameraLayout.setVisibility(View.VISIBLE);
            previewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Every error goes to the tracker under the event code EVENT002, with an empty final argument.
     */
    private void logError(String message, String errorCode) {
        tracker.logEvent("EVENT002", errorCode, message, "");
    }

    /**
     * The null checks and resets make repeated calls harmless: a second call finds both fields
     * null and does nothing.
     */
    private void closeCamera() {
        if (null != cameraDevice) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (null != imageReader) {
            imageReader.close();
            imageReader = null;
        }
    }

    /**
     * Builds the same path on every call, so each new photo overwrites pic.jpg in the app files
     * directory.
     */
    private File createPhotoFile() {
        return new File(SFAApplication.getFilesDirPath() + "/pic" + ".jpg");
    }

    /**
     * Open results arrive on the thread that called openCamera, since openCamera passes a null
     * handler.
     */
    private final CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            SalesHelper.getInstance().logDebug("CustomCameraActivity", "onOpened");
            // The device must be stored first, because createCameraPreview reads cameraDevice.
            cameraDevice = camera;
            createCameraPreview();
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            if (cameraDevice != null) {
                cameraDevice.close();
            }
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            // releaseCamera already closes cameraDevice and imageReader and sets both to null, so
            // the check below then finds null.
            releaseCamera(CustomCameraActivity.this);
            if (null != cameraDevice) {
                cameraDevice.close();
            }
            cameraDevice = null;
        }
    };

    /**
     * Ids are compared as strings; only the id "0" counts as the back camera here.
     */
    private boolean isBackCamera() {
        return cameraId.equals("0");
    }

    /**
     * Example: with a sensor orientation of 90 and a device angle of 100, rounding gives
     * (100+45)/90*90 = 90. A back camera then returns (90+90+360)%360 = 180, and a front camera
     * returns (90−90+360)%360 = 0.
     */
    private int getJpegOrientation(CameraCharacteristics c, int deviceOrientation) {
        if (deviceOrientation == OrientationEventListener.ORIENTATION_UNKNOWN)
            return 0;
        int sensorOrientation = c.get(CameraCharacteristics.SENSOR_ORIENTATION);
// Round device orientation to a multiple of 90
        deviceOrientation = (deviceOrientation + 45) / 90 * 90;
// Reverse device orientation for front-facing cameras
        boolean facingFront = c.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT;
        if (facingFront) deviceOrientation = -deviceOrientation;
// Calculate desired JPEG orientation relative to camera orientation to make
// the image upright relative to the device orientation
        return (sensorOrientation + deviceOrientation + 360) % 360;
    }

    final CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
    };


    /**
     * Starts the thread whose looper serves backgroundHandler, which the ImageReader listener and
     * the session capture and repeating requests run on.
     */
    protected void startBackgroundThread() {
        backgroundThread = new HandlerThread("Camera Background");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    protected void stopBackgroundThread() {
        // quitSafely lets messages already queued run, and join then waits for the thread to end
        // before both fields are cleared.
        backgroundThread.quitSafely();
        try {
            backgroundThread.join();
            backgroundThread = null;
            backgroundHandler = null;
        } catch (InterruptedException e) {
            logError(intentType + " - Custom Camera - InterruptedException:9 " + e.getMessage(), "TRACK012");
            SalesHelper.getInstance().logDebug("CustomCameraActivity", "stopBackgroundThread exp : " + e);
            // Sets the interrupt flag again so callers up the stack can still see the
            // interruption.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Returns silently when no device is open; otherwise it sends one capture aimed only at the
     * ImageReader, and the result arrives later in handleImage.
     */
    protected void takePicture() {
        if (null == cameraDevice) {
            SalesHelper.getInstance().logDebug("CustomCameraActivity", "cameraDevice is null");
            return;
        }
        try {
            final CaptureRequest.Builder captureBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            captureBuilder.addTarget(imageReader.getSurface());
            captureBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);

            captureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            // The display rotation index is turned into degrees here: rotation 1 gives
            // (360−90)%360 = 270, which getJpegOrientation then rounds and combines with the
            // sensor angle.
            captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, getJpegOrientation(cameraCharacteristics, (360 - rotation * 90) % 360));

            if (null != captureSession) {
                // The capture is sent only once onConfigured has stored a session.
                captureSession.capture(captureBuilder.build(), captureCallback, backgroundHandler);
            }
        } catch (CameraAccessException e) {
            logError(intentType + " - Custom Camera - Camera Access Exception" + e, "TRACK007");
            SalesHelper.getInstance().logDebug("CustomCameraActivity", "takePicture exp : " + e);
        }
    }

    /**
     * Restarts the repeating preview request on the current session; onConfigured calls it after
     * it stores that session.
     */
    protected void updatePreview() {
        if (null == cameraDevice) {
            SalesHelper.getInstance().logDebug("CustomCameraActivity", "updatePreview error, return");
        }
        captureRequestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
        try {
            captureSession.setRepeatingRequest(captureRequestBuilder.build(), null, backgroundHandler);
        } catch (CameraAccessException e) {
            logError(intentType + " - Custom Camera - CameraAccessException:8 " + e.getMessage(), "TRACK008");
            SalesHelper.getInstance().logDebug("CustomCameraActivity", "updatePreview exp : " + e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_camera);
        tracker = DatabaseHelper2.getInstance(this);
        // A missing extra becomes "" so that later string joins and the equalsIgnoreCase test in
        // the surface listener never see null.
        intentType = getIntent().getStringExtra("intentType") != null ?
                getIntent().getStringExtra("intentType") : "";
        init();
    }

    /**
     * Binds the views, routes the five buttons to onClick, and starts in the viewfinder layout.
     */
    void init() {
        textureView = (TextureView) findViewById(R.id.texture);
        textureView.setSurfaceTextureListener(surfaceTextureListener);
        ImageView btn_takePicture = (ImageView) findViewById(R.id.btn_takepicture);
        imagePreview = (ImageView) findViewById(R.id.imagePreview);
        previewLayout = (RelativeLayout) findViewById(R.id.previewLayout);
        cameraLayout = (RelativeLayout) findViewById(R.id.cameraLayout);
        ImageView imgRefresh = (ImageView) findViewById(R.id.refresh);
        ImageView imgChecked = (ImageView) findViewById(R.id.checked);
        ImageView imgCancel = (ImageView) findViewById(R.id.cancel);
        ImageView btnSwoppCamera = findViewById(R.id.switch_camera);
        // Set Listeners to different items.
        btnSwoppCamera.setOnClickListener(this);
        imgCancel.setOnClickListener(this);
        imgChecked.setOnClickListener(this);
        imgRefresh.setOnClickListener(this);
        btn_takePicture.setOnClickListener(this);

        showPreviewLayout(false);
    }

    /**
     * Dispatches by view id; any id other than the five registered buttons throws
     * IllegalStateException.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_takepicture:
                takePicture();
                break;
            case R.id.refresh:
                // Rebuilds the reader and session for a fresh preview, then shows the viewfinder
                // again.
                createCameraPreview();
                showPreviewLayout(false);
                break;
            case R.id.checked:
                // Returns the media-scan intent built by ImageSaver, with the photo URI as its
                // data.
                finishWithResult(mediaIntent);
                break;
            case R.id.cancel:
                closeCamera();
                // Finishes without setResult, so the caller receives the default canceled result.
                finish();
                break;
            case R.id.switch_camera:
                closeCamera();
                // From camera "0" this asks for the second id; from any other id it asks for the
                // first.
                openCamera(isBackCamera());
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    /**
     * Needs a ready SurfaceTexture and an open cameraDevice; it sets up the JPEG reader and a
     * two-surface session, and onConfigured starts the preview.
     */
    protected void createCameraPreview() {
        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            if (texture == null || cameraDevice.getId() == null) {
                return;
            }

            // Both the preview buffer and the fallback capture size are 640x480.
            texture.setDefaultBufferSize(640, 480);
            cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraDevice.getId());
            Size[] jpegSizes = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP).getOutputSizes(ImageFormat.JPEG);
            //Capture image with custom size
            int width = 640;
            int height = 480;
            // Uses the first JPEG size the camera reports, or keeps 640x480 when it lists none.
            if (jpegSizes != null && 0 < jpegSizes.length) {
                width = jpegSizes[0].getWidth();
                height = jpegSizes[0].getHeight();
            }
            // Closes the previous reader first, because each refresh or reopen builds a new one.
            if (null != imageReader) {
                imageReader.close();
            }
            // maxImages is 1, so only one JPEG can be held at a time; ImageSaver closes it to free
            // the slot.
            imageReader = ImageReader.newInstance(width, height, ImageFormat.JPEG, 1);
            List<Surface> outputSurfaces = new ArrayList<>(1);
            outputSurfaces.add(imageReader.getSurface());
            // Every surface a request targets must be in the session, so both the reader surface
            // and a texture surface are registered.
            outputSurfaces.add(new Surface(textureView.getSurfaceTexture()));
            textureView.getSurfaceTexture().setDefaultBufferSize(640, 480);
            photoFile = createPhotoFile();
            // The listener runs on backgroundHandler, so startBackgroundThread must already have
            // run.
            ImageReader.OnImageAvailableListener onImageAvailableListener = this::handleImage;
            imageReader.setOnImageAvailableListener(onImageAvailableListener, backgroundHandler);
            captureRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            captureRequestBuilder.addTarget(new Surface(texture));
            captureRequestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            // Both session callbacks run on the looper of the calling thread, because
            // createCaptureSession gets a null handler.
            CameraCaptureSession.StateCallback stateCallback = new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    SalesHelper.getInstance().logDebug("CustomCameraActivity", "createCaptureSession : onConfigured");
                    if (cameraDevice == null) {
                        return;
                    }

                    // takePicture and updatePreview read this field, so it must be set before the
                    // repeating request starts.
                    captureSession = session;
                    // Finally, we start displaying the camera preview.
                    updatePreview();
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                    logErrorFrom(CustomCameraActivity.this, intentType
                            + " - Custom Camera - Camera Configuration Failed - " + session, "TRACK081");
                }
            };
            // Here the raw rotation index (0 to 3) is passed; the rounding in getJpegOrientation
            // turns every such value into 0, so the result equals the sensor orientation.
            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            captureRequestBuilder.set(CaptureRequest.JPEG_ORIENTATION, getJpegOrientation(cameraCharacteristics, rotation));
            cameraDevice.createCaptureSession(outputSurfaces, stateCallback, null);
        } catch (CameraAccessException e) {
            logError(intentType + " - Custom Camera - CameraAccessException:6 " + e.getMessage(), "TRACK013");
            SalesHelper.getInstance().logDebug("CustomCameraActivity", "createCameraPreview exp : " + e);
        }
    }

    /**
     * Runs on the UI thread. It copies the JPEG bytes out of the image, writes them to pic.jpg,
     * and on success broadcasts a media scan and shows the photo.
     */
    private class ImageSaver implements Runnable {
        /**
         * The JPEG image
         */
        private final Image image;

        public ImageSaver(Image image) {
            this.image = image;
        }

        @Override
        public void run() {
            if (image == null) {
                return;
            }
            // A JPEG Image keeps its whole compressed payload in plane 0, so one buffer copy holds
            // the full file content.
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            FileOutputStream output = null;
            File file = null;
            try {
                file = createPhotoFile();
                output = new FileOutputStream(file);
                output.write(bytes);
            } catch (Exception e) {
                // Clearing file marks the write as failed, so the block in finally skips the
                // broadcast and the preview.
                file = null;
                logErrorFrom(CustomCameraActivity.this, intentType
                        + " - Custom Camera - Exception:4 " + e.getMessage(), "TRACK009");
                SalesHelper.getInstance().logDebug("CustomCameraActivity", e.toString());
            } finally {
                // Closing the image frees the reader's single slot so later captures can be
                // acquired.
                image.close();

                // file stays set only when writing succeeded, so the scan broadcast and preview
                // run only then.
                if (file != null) {
                    mediaIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    // Passes both the photoFile URI and the written file to SalesHelper before the
                    // scan broadcast.
                    SalesHelper.getInstance().encodeImageFromUri(getApplicationContext(),
                            Uri.fromFile(photoFile), file, true);

                    mediaIntent.setData(Uri.fromFile(file));
                    sendBroadcast(mediaIntent);
                    showSavedImage();
                }

                if (null != output) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        logErrorFrom(CustomCameraActivity.this, intentType
                                + " - Custom Camera - IOException:5 " + e.getMessage(), "TRACK011");
                        SalesHelper.getInstance().logDebug("CustomCameraActivity", "run exp : " + e);
                    }
                }
            }
        }

        private void showSavedImage() {
            showPreviewLayout(true);
            // Decodes the Base64 string held by SalesHelper into bytes and then into a bitmap for
            // the review image.
            byte[] decodedString = Base64.decode(SalesHelper.getInstance().getImageBase64().getBytes(), Base64.DEFAULT);
            Bitmap myBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            imagePreview.setImageBitmap(myBitmap);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeCamera();
    }

    /**
     * Releases the camera on every pause; the background thread is stopped only when it reports
     * RUNNABLE.
     */
    @Override
    protected void onPause() {
        SalesHelper.getInstance().logDebug("CustomCameraActivity", "onPause");
        closeCamera();
        if (backgroundThread.getState() == Thread.State.RUNNABLE) {//If thread is running
            stopBackgroundThread();//Stop background thread
        }
        super.onPause();
    }

    /**
     * Handles the camera request (code 200) from openCamera. Only a denial is acted on, and it
     * finishes the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SalesHelper.getInstance().logDebug("CustomCameraActivity", "onResume");
        // Check if app has returned from background
        if(PreferenceManager.getInstance().getBoolean("is_app_background")){
            PreferenceManager.getInstance().putBoolean("is_app_background", false);
            SalesHelper.getInstance().checkDateChangeError(this);
        }
        // The thread must exist before the camera opens, because createCameraPreview gives its
        // handler to the reader.
        startBackgroundThread();
        // When the texture is already usable the camera opens now; otherwise
        // onSurfaceTextureAvailable opens it later.
        if (textureView.isAvailable()) {
            openCamera(!isBackCamera());
        } else {
            textureView.setSurfaceTextureListener(surfaceTextureListener);
        }
    }

    /**
     * These static helpers each forward to one instance field or method of the given activity,
     * with no added logic.
     */
    static ImageView getImagePreview(CustomCameraActivity customCameraActivity) {
        return customCameraActivity.imagePreview;
    }

    static String getIntentType(CustomCameraActivity customCameraActivity) {
        return customCameraActivity.intentType;
    }

    static void setMediaIntent(CustomCameraActivity customCameraActivity, Intent intent) {
        customCameraActivity.mediaIntent = intent;
    }

    static Intent getMediaIntent(CustomCameraActivity customCameraActivity) {
        return customCameraActivity.mediaIntent;
    }

    static void releaseCamera(CustomCameraActivity customCameraActivity) {
        customCameraActivity.closeCamera();
    }

    static File getPhotoFile(CustomCameraActivity customCameraActivity) {
        return customCameraActivity.createPhotoFile();
    }

    static void launchCamera(CustomCameraActivity customCameraActivity, boolean toggle) {
        customCameraActivity.openCamera(toggle);
    }

    static void setPreviewVisible(CustomCameraActivity customCameraActivity, boolean toggle) {
        customCameraActivity.showPreviewLayout(toggle);
    }

    static void logErrorFrom(CustomCameraActivity customCameraActivity, String message, String errorCode) {
        customCameraActivity.logError(message, errorCode);
    }
}
