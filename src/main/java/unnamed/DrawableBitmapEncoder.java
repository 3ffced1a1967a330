/*
 * Encodes a BitmapDrawable by taking its Bitmap, wrapping it in a PooledBitmap together with the
 * given BitmapPool2, and handing it to a Bitmap encoder. The cache key also comes from that same
 * encoder, so both the key and the written file come from one source.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;

public class DrawableBitmapEncoder implements CacheKeyProvider<BitmapDrawable> {
    private final BitmapPool2 bitmapEncoder;
    private final CacheKeyProvider<Bitmap> fallbackEncoder;

    public DrawableBitmapEncoder(BitmapPool2 bitmapPool, CacheKeyProvider<Bitmap> encoder) {
        this.bitmapEncoder = bitmapPool;
        this.fallbackEncoder = encoder;
    }

    @Override
    public com.bumptech.glide.load.c getCacheKey(yq2 options) {
        return this.fallbackEncoder.getCacheKey(options);
    }

    @Override
    public boolean encode(Resource2<BitmapDrawable> data, File file, yq2 options) {
        return this.fallbackEncoder.encode(new PooledBitmap(((BitmapDrawable) data.get()).getBitmap(), this.bitmapEncoder), file, options);
    }
}
