/*
 * Stand-in for ML Kit's BarcodeScannerOptions (com.google.mlkit:barcode-scanning), whose scanner
 * runs in Google Play services or a native library that the host (Robolectric) lacks; the
 * barcode-scanning artifacts are left out of the pom so this class stands once.
 */
package com.google.mlkit.vision.barcode;

/**
 * The barcode formats a scanner looks for.
 */
public class BarcodeScannerOptions {

    private final int formats;

    private BarcodeScannerOptions(int formats) {
        this.formats = formats;
    }

    /**
     * The formats as a bit set of Barcode.FORMAT_ constants; 0 means every format.
     */
    public int getBarcodeFormats() {
        return formats;
    }

    /**
     * Builds options.
     */
    public static class Builder {

        private int formats;

        /**
         * Looks for the given formats only.
         */
        public Builder setBarcodeFormats(int format, int... moreFormats) {
            formats = format;
            for (int f : moreFormats) {
                formats |= f;
            }
            return this;
        }

        /**
         * The options.
         */
        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(formats);
        }
    }
}
