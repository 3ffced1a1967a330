/*
 * Stand-in for the code scanner library's DecodeCallback (com.budiyev.android.codescanner,
 * renamed into the app's package), which the registry does not serve.
 */
package com.lantalio.productsfa.codescanner;

import com.google.zxing.Result;

/**
 * Receives each decoded code, on the scanner's decoding thread.
 */
public interface DecodeCallback {

    /**
     * Called with the decoded result.
     */
    void onDecoded(Result result);
}
