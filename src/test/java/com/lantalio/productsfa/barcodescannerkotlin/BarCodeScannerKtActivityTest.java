/*
 * Drives the ML Kit barcode activity with a synthetic camera frame and expects it to finish with
 * the decoded QR text as its result. QrFrame renders a QR code as the luminance plane of a
 * YUV_420_888 Image, with zero-filled chroma planes. The test wraps that frame in CameraX's
 * ImageProxy by reflection and hands it straight to the activity's scanBarcodes together with a
 * fresh ML Kit scanner. It then waits for the activity to finish and reads its result code and
 * intent.
 */
package com.lantalio.productsfa.barcodescannerkotlin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.media.Image;
import android.os.Looper;

import androidx.camera.core.ImageProxy;

import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lantalio.productsfa.SfaSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.ByteBuffer;
import java.time.Duration;

import unnamed.RequestCodes;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BarCodeScannerKtActivityTest {

    /**
     * Frame side in pixels. With 240, the luminance plane is 57600 bytes and each chroma plane
     * covers 120x120 = 14400 bytes.
     */
    private static final int SIZE = 240;

    /** A camera frame: the luminance plane of a QR code, in YUV_420_888. */
    private static final class QrFrame extends Image {
        /**
         * One byte per pixel, row by row, so the row stride equals SIZE.
         */
        private final ByteBuffer luminance;

        QrFrame(String text) throws Exception {
            // The encoder returns a SIZE x SIZE matrix whose set bits are dark modules.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
            byte[] data = new byte[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // Dark modules become 0 and light ones 255, giving a black-on-white code. The
                    // index y*SIZE + x matches the row stride of SIZE passed below.
                    data[y * SIZE + x] = code.get(x, y) ? 0 : (byte) 255;
                }
            }
            luminance = ByteBuffer.wrap(data);
        }

        /**
         * Each plane reports a pixel stride of 1, so consecutive samples in a row are adjacent
         * bytes.
         */
        private Plane plane(ByteBuffer buffer, int rowStride) {
            return new Plane() {
                @Override
                public int getRowStride() {
                    return rowStride;
                }

                @Override
                public int getPixelStride() {
                    return 1;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return buffer;
                }
            };
        }

        @Override
        public Plane[] getPlanes() {
            // A fresh zeroed buffer is allocated on each call. U and V share it because only the
            // luminance carries the code.
            ByteBuffer chroma = ByteBuffer.allocate(SIZE * SIZE / 4);
            // Plane order is Y, U, V, as YUV_420_888 requires. Chroma rows are SIZE/2 = 120 bytes
            // long.
            return new Plane[]{plane(luminance, SIZE), plane(chroma, SIZE / 2), plane(chroma, SIZE / 2)};
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return SIZE;
        }

        @Override
        public int getHeight() {
            return SIZE;
        }

        @Override
        public long getTimestamp() {
            return 0;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        /**
         * The frame holds no native resources, so closing it has nothing to release.
         */
        @Override
        public void close() {
        }
    }

    @Test
    public void scannedQrCodeIsReturnedToCaller() throws Exception {
        // ML Kit is initialised against the application before BarcodeScanning.getClient is
        // called.
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication());
        // The camera permission is granted before setup, so the activity's permission check passes
        // while it is being created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BarCodeScannerKtActivity activity = Robolectric.buildActivity(BarCodeScannerKtActivity.class,
                new Intent().putExtra("barcode", false)).setup().get();
        // Advancing the main looper by 200 ms lets work posted during startup run before a frame
        // is injected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // The CameraX wrapper that adapts an android.media.Image is loaded by name and built
        // through its Image constructor.
        Class<? extends ImageProxy> proxyClass = Class.forName("androidx.camera.core.AndroidImageProxy")
                .asSubclass(ImageProxy.class);
        ImageProxy frame = ReflectionHelpers.callConstructor(proxyClass,
                ClassParameter.from(Image.class, new QrFrame("RTL0042")));
        // scanBarcodes is called directly with a new scanner client and the frame, bypassing the
        // camera analysis pipeline.
        ReflectionHelpers.callInstanceMethod(activity, "scanBarcodes",
                ClassParameter.from(BarcodeScanner.class, BarcodeScanning.getClient()),
                ClassParameter.from(ImageProxy.class, frame));
        // Scanning runs asynchronously, so the test blocks until the activity starts finishing.
        SfaSession.waitFor(activity::isFinishing);
        assertEquals(RequestCodes.BAR_CODE_RESULT_CODE.intValue(), shadowOf(activity).getResultCode());
        // The decoded text must come back unchanged under the RetailerBarCode extra.
        assertEquals("RTL0042", shadowOf(activity).getResultIntent().getStringExtra("RetailerBarCode"));
    }
}
