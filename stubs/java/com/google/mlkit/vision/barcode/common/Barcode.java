/*
 * Stand-in for ML Kit's Barcode (com.google.mlkit:barcode-scanning-common), whose scanner runs in
 * Google Play services or a native library that the host (Robolectric) lacks; the barcode-scanning
 * artifacts are left out of the pom so this class stands once. Only the members the app calls and
 * the format constants.
 */
package com.google.mlkit.vision.barcode.common;

/**
 * One detected barcode: its format and raw value.
 */
public class Barcode {

    /** Every format. */
    public static final int FORMAT_ALL_FORMATS = 0;
    /** Code 128. */
    public static final int FORMAT_CODE_128 = 1;
    /** Code 39. */
    public static final int FORMAT_CODE_39 = 2;
    /** Code 93. */
    public static final int FORMAT_CODE_93 = 4;
    /** Codabar. */
    public static final int FORMAT_CODABAR = 8;
    /** Data Matrix. */
    public static final int FORMAT_DATA_MATRIX = 16;
    /** EAN-13. */
    public static final int FORMAT_EAN_13 = 32;
    /** EAN-8. */
    public static final int FORMAT_EAN_8 = 64;
    /** ITF. */
    public static final int FORMAT_ITF = 128;
    /** QR code. */
    public static final int FORMAT_QR_CODE = 256;
    /** UPC-A. */
    public static final int FORMAT_UPC_A = 512;
    /** UPC-E. */
    public static final int FORMAT_UPC_E = 1024;
    /** PDF417. */
    public static final int FORMAT_PDF417 = 2048;
    /** Aztec. */
    public static final int FORMAT_AZTEC = 4096;

    private final int format;
    private final String rawValue;

    /**
     * A barcode of the given format and raw value.
     */
    public Barcode(int format, String rawValue) {
        this.format = format;
        this.rawValue = rawValue;
    }

    /**
     * The barcode's format, one of the FORMAT_ constants.
     */
    public int getFormat() {
        return format;
    }

    /**
     * The barcode's value as encoded.
     */
    public String getRawValue() {
        return rawValue;
    }
}
