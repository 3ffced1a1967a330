/*
 * Reads and writes a view's transition alpha, falling back to plain alpha when the platform method
 * is missing. The flag is static and shared by all instances, so the first NoSuchMethodError
 * switches every later call to the fallback. Saving and clearing alpha state do nothing here.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

class TransitionAlphaHelper extends ViewAlphaHelperBase {

    private static boolean transitionAlphaSupported = true;

    @SuppressLint("NewApi")
    @Override
    public float getAlpha(View view) {
        if (transitionAlphaSupported) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError e) {
                // The call that hit the error still returns a value, the plain alpha below.
                transitionAlphaSupported = false;
            }
        }
        return view.getAlpha();
    }

    @SuppressLint("NewApi")
    @Override
    public void setAlpha(View view, float alpha) {
        if (transitionAlphaSupported) {
            try {
                view.setTransitionAlpha(alpha);
                return;
            } catch (NoSuchMethodError e) {
                // As in getAlpha, the failing call still applies the value through setAlpha below.
                transitionAlphaSupported = false;
            }
        }
        view.setAlpha(alpha);
    }

    @Override
    public void saveAlphaState(View view) {
        // Do nothing here
    }

    @Override
    public void clearAlphaState(View view) {
        // Do nothing here
    }
}
