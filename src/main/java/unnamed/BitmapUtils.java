package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.View;

/**
 * Renders views into bitmaps, for surfaces such as home-screen widgets that take images rather
 * than views.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Converts density-independent pixels to pixels for the context's display.
     *
     * @param context the context whose display metrics apply
     * @param dp      the size in dp
     * @return the size in pixels
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Measures and lays out a view at the given size and draws it into a new bitmap.
     *
     * @param view   the view, which need not be attached to a window
     * @param width  the bitmap width in pixels
     * @param height the bitmap height in pixels
     * @return the drawn bitmap
     */
    public static Bitmap toBitmap(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
