/*
 * Stand-in for the code scanner library's ErrorCallback (com.budiyev.android.codescanner, renamed
 * into the app's package), which the registry does not serve.
 */
package com.lantalio.productsfa.codescanner;

/**
 * Receives camera errors of the scanner.
 */
public interface ErrorCallback {

    /**
     * Called when the camera could not be opened or driven.
     */
    void onError(Throwable thrown);
}
