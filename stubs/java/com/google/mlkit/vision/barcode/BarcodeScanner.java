/*
 * Stand-in for ML Kit's BarcodeScanner (com.google.mlkit:barcode-scanning), whose scanner runs in
 * Google Play services or a native library that the host (Robolectric) lacks; the barcode-scanning
 * artifacts are left out of the pom so this class stands once.
 */
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.List;

/**
 * Detects barcodes in images.
 */
public interface BarcodeScanner extends Closeable {

    /**
     * Detects the barcodes in the image; the task completes with them, or an empty list.
     */
    Task<List<Barcode>> process(InputImage image);

    @Override
    void close();
}
