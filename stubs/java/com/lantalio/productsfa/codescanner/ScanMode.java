/*
 * Stand-in for the code scanner library's ScanMode (com.budiyev.android.codescanner, renamed into
 * the app's package), which the registry does not serve: the modes the app names.
 */
package com.lantalio.productsfa.codescanner;

/**
 * What the scanner does after a code has been decoded.
 */
public enum ScanMode {
    /** Stops the preview after the first decoded code. */
    SINGLE,
    /** Keeps decoding, reporting every code. */
    CONTINUOUS,
    /** Keeps the preview but decodes nothing. */
    PREVIEW
}
