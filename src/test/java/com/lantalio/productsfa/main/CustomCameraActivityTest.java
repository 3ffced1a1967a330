/*
 * Follows a selfie request from the outlet list through the camera2 capture screen to the saved
 * selfie row. Two custom shadows make the emulated camera behave like a device. JpegSurfaceImage
 * turns each captured image into a single JPEG plane. LooperCameraDevice gives handler-less
 * session callbacks the caller's looper. The test registers back and front cameras with a 640x480
 * JPEG output, logs in, and opens the outlet's camera dialog. It then starts CustomCameraActivity
 * from the recorded intent, triggers a capture by posting a frame to the ImageReader surface, and
 * confirms the shot. Finally it feeds the activity's result back to MainActivity and checks that a
 * non-empty image is stored for outlet R001.
 */
package com.lantalio.productsfa.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.Image;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraDeviceImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.util.List;

import stubs.server.SfaStubServer;
import unnamed.ProductDbHelper;

/**
 * Both nested shadows are installed for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CustomCameraActivityTest.JpegSurfaceImage.class, CustomCameraActivityTest.LooperCameraDevice.class})
public class CustomCameraActivityTest {

    /** The back camera's still frames reach the app as JPEG, as a device's camera delivers them. */
    @Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
    public static class JpegSurfaceImage extends ShadowImageReader.ShadowSurfaceImage {

        /**
         * The real SurfaceImage is needed as the outer instance for each plane created below.
         */
        @RealObject
        private Image image;

        /**
         * A blank 640x480 bitmap is compressed to JPEG at quality 90 and returned as one plane
         * with row and pixel stride 0, as JPEG planes report them. The number of planes asked for
         * is ignored and one is always returned.
         */
        @Implementation
        protected Object[] nativeCreatePlanes(int numPlanes, int hardwareBufferFormat, long readerUsage) throws Exception {
            Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            // SurfacePlane is an inner class, so its constructor takes the enclosing SurfaceImage
            // first, then the strides and the buffer.
            Class<?> planeType = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
            Object[] planes = (Object[]) Array.newInstance(planeType, 1);
            planes[0] = ReflectionHelpers.callConstructor(planeType,
                    ClassParameter.from(Class.forName("android.media.ImageReader$SurfaceImage"), image),
                    ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0),
                    ClassParameter.from(ByteBuffer.class, ByteBuffer.wrap(jpeg.toByteArray())));
            return planes;
        }
    }

    /** The camera HAL's format of JPEG still streams. */
    private static final int HAL_PIXEL_FORMAT_BLOB = 0x21;

    /**
     * Session callbacks without a handler go to the calling thread's looper, as the framework
     * delivers them (the host's camera device needs a handler).
     */
    @Implements(className = "android.hardware.camera2.impl.CameraDeviceImpl", isInAndroidSdk = false)
    public static class LooperCameraDevice extends ShadowCameraDeviceImpl {

        @Override
        @Implementation
        protected void createCaptureSession(List<Surface> outputs, CameraCaptureSession.StateCallback callback,
                                            Handler handler) throws CameraAccessException {
            // A null handler is replaced by one on the calling thread's looper before the call
            // reaches the parent shadow.
            super.createCaptureSession(outputs, callback, handler != null ? handler : new Handler(Looper.myLooper()));
        }
    }

    // Each camera gets the given lens facing, sensor orientation 90 and a stream map whose only
    // output is a 640x480 JPEG size, matching the frame the image shadow produces.
    private static void addCamera(String id, int facing) {
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(back).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf(back).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(HAL_PIXEL_FORMAT_BLOB, new Size(640, 480)).build());
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera(id, back);
    }

    // Started once before the class and stopped once after it.
    private static SfaStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SfaSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Where the company asks DSR003 for a selfie at the day's first outlet, the outlet list opens
     * the camera; its capture is saved, handed back and stored for the outlet.
     */
    @Test
    public void firstOutletSelfieIsCapturedAndStored() throws Exception {
        // Camera "0" faces back and "1" faces front, so lookups for either facing find a camera.
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK);
        addCamera("1", CameraCharacteristics.LENS_FACING_FRONT);
        MainActivity main = (MainActivity) SfaSession.logIn("DSR003", "dsr@789");
        ProductDbHelper db = ProductDbHelper.getInstance(main);
        // SfaSession.tile opens tile "3-1" on the dashboard, and the test waits until "Market
        // Road" is shown.
        SfaSession.tile(main, "3-1");
        SfaSession.waitShows(main, "Market Road");
        ((RecyclerView) main.findViewById(R.id.beat_recycler_view)).getChildAt(0).performClick();
        SfaSession.settle();
        // The outlet list is the first child fragment of the fragment currently shown.
        Fragment pending = SfaSession.shown(main).getChildFragmentManager().getFragments().get(0);
        // The list's view and adapter are created asynchronously, so the test waits for both
        // before settling again.
        SfaSession.waitFor(() -> pending.getView() != null
                && ((RecyclerView) pending.getView().findViewById(R.id.rv_outlet_summary_list)).getAdapter() != null);
        SfaSession.settle();
        View outlets = pending.getView().findViewById(R.id.rv_outlet_summary_list);
        // The outlet's row is laid out before the tap, so the click reaches a view with a size.
        SfaSession.sized(SfaSession.find(outlets, "Sharma General Store"));
        SfaSession.tap(outlets, "Sharma General Store");
        // The outlet's dialog offers the camera, and its open_camera button starts the capture
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.open_camera).performClick();

        // The intent that main started is kept, because the result must later be delivered against
        // that same request.
        Intent opened = SfaSession.startedBy(main);
        CustomCameraActivity camera = (CustomCameraActivity) SfaSession.open(opened);
        TextureView preview = camera.findViewById(R.id.texture);
        // No real display exists, so a SurfaceTexture is set on the TextureView and its listener
        // is called by hand to start the preview.
        SurfaceTexture display = new SurfaceTexture(0);
        preview.setSurfaceTexture(display);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(display, 640, 480);
        ShadowLooper.idleMainLooper();
        // The take-picture button must be visible on screen. The failure message shows what
        // onScreen reports for it.
        assertTrue(SfaSession.onScreen(camera.findViewById(R.id.btn_takepicture)).toString(), camera.findViewById(R.id.btn_takepicture).getLocalVisibleRect(new Rect()));
        camera.findViewById(R.id.btn_takepicture).performClick();
        // Posting an empty canvas to the ImageReader's surface produces an image there, which
        // JpegSurfaceImage turns into JPEG bytes.
        Surface sensorOutput = camera.imageReader.getSurface();
        sensorOutput.unlockCanvasAndPost(sensorOutput.lockCanvas(null));
        View shot = camera.findViewById(R.id.previewLayout);
        // The captured picture's preview appears asynchronously, so the test waits for
        // previewLayout before confirming.
        SfaSession.waitFor(() -> shot.getVisibility() == View.VISIBLE);
        camera.findViewById(R.id.checked).performClick();
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());

        // The camera's result intent is handed to MainActivity for the original request with
        // RESULT_OK, as the framework would deliver it.
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        SfaSession.settle();
        // The selfie is stored as a non-empty image value keyed by the outlet's customer code
        // R001.
        Cursor selfie = db.getDb().rawQuery("SELECT image FROM t_dsr_selfie WHERE customerCode = ?", new String[]{"R001"});
        assertTrue(selfie.moveToFirst());
        assertFalse(selfie.getString(0).isEmpty());
        selfie.close();
    }
}
