/*
 * Stand-in for the code scanner library's CodeScannerView (com.budiyev.android.codescanner,
 * renamed into the app's package), which the registry does not serve: a frame holding the surface
 * the camera preview is drawn on.
 */
package com.lantalio.productsfa.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * The view the scanner shows its camera preview in.
 */
public class CodeScannerView extends FrameLayout {

    private final SurfaceView previewView;

    /**
     * A view with an empty preview surface.
     */
    public CodeScannerView(Context context) {
        this(context, null);
    }

    /**
     * A view inflated from a layout.
     */
    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        previewView = new SurfaceView(context);
        addView(previewView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The surface the camera preview is drawn on.
     */
    public SurfaceView getPreviewView() {
        return previewView;
    }
}
