/*
 * Singleton that passes both arguments to uo1.e with their names, then lets Display.getRealSize
 * write the size into the Point.
 */
package unnamed;

import android.graphics.Point;
import android.view.Display;

public final class DisplaySizeHelper {
    public static final unnamed.DisplaySizeHelper INSTANCE = new unnamed.DisplaySizeHelper();

    private DisplaySizeHelper() {
    }

    public final void getRealSize(Display display, Point point) {
        uo1.e(display, "display");
        uo1.e(point, "point");
        display.getRealSize(point);
    }
}
