/*
 * Stand-in for ML Kit's BarcodeScanning (com.google.mlkit:barcode-scanning), whose scanner runs in
 * Google Play services or a native library that the host (Robolectric) lacks; the barcode-scanning
 * artifacts are left out of the pom so this class stands once. Its scanners hand the image's
 * luminance to ZXing, which decodes the barcodes.
 */
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Creates barcode scanners.
 */
public final class BarcodeScanning {

    private static final Executor DECODER = Executors.newSingleThreadExecutor();
    private static final BarcodeFormat[] ZXING_FORMATS = {
            BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR,
            BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.ITF,
            BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.PDF_417,
            BarcodeFormat.AZTEC};

    private BarcodeScanning() {
    }

    /**
     * A scanner for every format.
     */
    public static BarcodeScanner getClient() {
        return getClient(new BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS).build());
    }

    /**
     * A scanner for the formats of the options.
     */
    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        final int formats = options.getBarcodeFormats();
        return new BarcodeScanner() {
            @Override
            public Task<List<Barcode>> process(InputImage image) {
                // The image's rotation is never read on any path below, so a turned frame is
                // decoded as it lies, unlike ML Kit, which applies the InputImage's rotation
                // before detecting.
                final LuminanceSource source = luminance(image);
                return Tasks.call(DECODER, () -> decode(source, formats));
            }

            @Override
            public void close() {
                // Nothing is held between images.
            }
        };
    }

    private static LuminanceSource luminance(InputImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image media = image.getMediaImage();
        if (media != null && media.getFormat() == ImageFormat.YUV_420_888) {
            Image.Plane y = media.getPlanes()[0];
            ByteBuffer buffer = y.getBuffer().duplicate();
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return new PlanarYUVLuminanceSource(data, y.getRowStride(), height, 0, 0, width, height, false);
        }
        ByteBuffer buffer = image.getByteBuffer();
        if (buffer != null) {
            ByteBuffer copy = buffer.duplicate();
            byte[] data = new byte[copy.remaining()];
            copy.get(data);
            return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        }
        Bitmap bitmap = image.getBitmapInternal();
        if (bitmap == null) {
            throw new IllegalArgumentException("Unsupported image");
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new RGBLuminanceSource(width, height, pixels);
    }

    private static List<Barcode> decode(LuminanceSource source, int formats) {
        List<BarcodeFormat> wanted = new ArrayList<>();
        for (int i = 0; i < ZXING_FORMATS.length; i++) {
            if (formats == Barcode.FORMAT_ALL_FORMATS || (formats & (1 << i)) != 0) {
                wanted.add(ZXING_FORMATS[i]);
            }
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, wanted);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        List<Barcode> barcodes = new ArrayList<>();
        try {
            for (Result result : new GenericMultipleBarcodeReader(reader)
                    .decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), hints)) {
                int index = indexOf(result.getBarcodeFormat());
                barcodes.add(new Barcode(index < 0 ? -1 : 1 << index, result.getText()));
            }
        } catch (NotFoundException e) {
            return barcodes;
        }
        return barcodes;
    }

    private static int indexOf(BarcodeFormat format) {
        for (int i = 0; i < ZXING_FORMATS.length; i++) {
            if (ZXING_FORMATS[i] == format) {
                return i;
            }
        }
        return -1;
    }
}
