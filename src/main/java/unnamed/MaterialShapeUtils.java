/*
 * Builds corner and edge treatments from an integer family code and passes elevation values on to
 * a view's background. Views whose background is not an ElevationDrawable are left unchanged by
 * each elevation method.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Utility methods for corner and edge treatments and drawable elevation.
 */
public class MaterialShapeUtils {

    /**
     * Family 0 and any unknown value give a rounded treatment. Only 1 gives a cut corner.
     */
    static CornerTreatment createCornerTreatment(int cornerFamily) {
        switch (cornerFamily) {
            case 0:
                return new RoundedCornerTreatment();
            case 1:
                return new CutCornerTreatment();
            default:
                return createDefaultCornerTreatment();
        }
    }

    static CornerTreatment createDefaultCornerTreatment() {
        return new RoundedCornerTreatment();
    }

    static EdgeTreatment createEdgeTreatment() {
        return new EdgeTreatment();
    }

    /**
     * Does nothing unless the background is an ElevationDrawable, in which case the value is
     * passed to its Y method.
     */
    public static void setElevation(View child, float elevation) {
        Drawable background = child.getBackground();
        if (background instanceof ElevationDrawable) {
            ElevationDrawable materialShapeDrawable = (ElevationDrawable) background;
            materialShapeDrawable.Y(elevation);
        }
    }

    public static void refreshElevation(View view) {
        Drawable background = view.getBackground();
        if (background instanceof ElevationDrawable) {
            ElevationDrawable materialShapeDrawable = (ElevationDrawable) background;
            applyElevation(view, materialShapeDrawable);
        }
    }

    /**
     * Calls d0 with ViewElevationHelper.e(view) only when the drawable's Q() returns true.
     */
    public static void applyElevation(View view, ElevationDrawable drawable) {
        if (drawable.Q()) {
            drawable.d0(ViewElevationHelper.e(view));
        }
    }
}
