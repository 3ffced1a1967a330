package unnamed;

import android.graphics.Bitmap;

/**
 * Decodes a {@link BitmapSource} by wrapping its {@link Bitmap} in a resource backed by the pool.
 */
public final class BitmapResourceDecoder implements sp3<BitmapSource, Bitmap> {
    private final BitmapPool2 bitmapPool;

    public BitmapResourceDecoder(BitmapPool2 bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean b(BitmapSource source, yq2 options) {
        // Accepts every source, whatever the options.
        return true;
    }

    @SuppressWarnings("resource")
    @Override
    public Resource2<Bitmap> a(BitmapSource source, int width, int height, yq2 options) {
        // Width, height and options are ignored. The bitmap is wrapped as it is, without scaling.
        return am.f(source.getBitmap(), bitmapPool);
    }
}
