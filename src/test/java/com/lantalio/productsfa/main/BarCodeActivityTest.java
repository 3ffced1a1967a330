/*
 * Checks that the legacy-camera barcode activity decodes a QR code from a preview frame and
 * returns it. A back-facing camera is registered and permission granted before setup. The test
 * then reaches the opened Camera through the activity's scanner field by reflection and builds a
 * frame sized to its preview. It delivers the frame through the shadow's preview callback, then
 * waits for the activity to finish with the code in its result.
 */
package com.lantalio.productsfa.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lantalio.productsfa.SfaSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import unnamed.RequestCodes;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BarCodeActivityTest {

    @Test
    public void scannedCodeIsReturnedToCaller() throws Exception {
        // Registering camera 0 as back-facing gives the scanner a camera to open during setup.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<BarCodeActivity> controller = Robolectric.buildActivity(BarCodeActivity.class).setup();

        BarCodeActivity activity = controller.get();
        // The Camera object is read from the field camera of the activity's field scanner.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "scanner"), "camera");

        // A QR code of the retailer code as the luminance plane of a preview frame.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is a square whose side is the preview height, so it fits within the frame's
        // width and height.
        BitMatrix code = new QRCodeWriter().encode("RTL0042", BarcodeFormat.QR_CODE, size.height, size.height);
        // A YUV 4:2:0 frame takes 1.5 bytes per pixel, so a 640x480 preview needs 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Filling with 255 makes everything outside the code's square white and gives the chroma
        // part a fixed value.
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.height; x++) {
                // Rows are indexed with the preview width as stride, so the square sits at the
                // left edge of each row.
                frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        // The frame is handed to the preview callback the scanner registered on the camera.
        shadowOf(camera).invokePreviewCallback(frame);
        SfaSession.waitFor(activity::isFinishing);

        // Decoding may finish off the calling thread, so the result is read only after the
        // activity is finishing.
        assertEquals(RequestCodes.BARCODE_RESULT_CODE, shadowOf(activity).getResultCode());
        assertEquals("RTL0042", shadowOf(activity).getResultIntent().getStringExtra("RetailerBarCode"));
    }
}
