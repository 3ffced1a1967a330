/*
 * Implements yl without pooling: c and e both allocate a new bitmap, d recycles the bitmap passed
 * in so it cannot be drawn afterwards, and a and b do nothing.
 */
package unnamed;

import android.graphics.Bitmap;

public class RecyclingBitmapPool implements yl {
    @Override
    public void a(int level) {
    }

    @Override
    public void b() {
    }

    @Override
    public Bitmap c(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void d(Bitmap bitmap) {
        bitmap.recycle();
    }

    @Override
    public Bitmap e(int width, int height, Bitmap.Config config) {
        return c(width, height, config);
    }
}
