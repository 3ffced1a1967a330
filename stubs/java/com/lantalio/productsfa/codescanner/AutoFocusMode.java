/*
 * Stand-in for the code scanner library's AutoFocusMode (com.budiyev.android.codescanner, renamed
 * into the app's package), which the registry does not serve: the modes the app names.
 */
package com.lantalio.productsfa.codescanner;

/**
 * How the scanner keeps the camera focused.
 */
public enum AutoFocusMode {
    /** Focus is requested again at a fixed interval. */
    SAFE,
    /** The camera focuses continuously by itself. */
    CONTINUOUS
}
