/*
 * Contract for a bitmap pool: remove or release bitmaps, create new ones, measure their size and
 * build lookup keys.
 */
package unnamed;

import android.graphics.Bitmap;

interface BitmapPool {
    Bitmap removeLast();

    void release(Bitmap bitmap);

    Bitmap createBitmap(int width, int height, Bitmap.Config config);

    int getSize(Bitmap bitmap);

    String keyOf(Bitmap bitmap);

    String makeKey(int width, int height, Bitmap.Config config);
}
