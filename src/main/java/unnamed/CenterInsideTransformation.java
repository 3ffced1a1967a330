/*
 * A bitmap transformation that hands resizing to BitmapTransforms.centerInside and identifies
 * itself for cache keys with a fixed byte id.
 */
package unnamed;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public class CenterInsideTransformation extends BitmapTransformation {
    private static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CenterInside".getBytes(CacheKey.CHARSET);


    @Override
    public void b(MessageDigest messageDigest) {
        // Only the constant id is hashed, so every instance yields the same key, which matches
        // equals treating all instances as equal.
        messageDigest.update(ID_BYTES);
    }


    @Override
    protected Bitmap c(BitmapPool2 bitmapPool2, Bitmap bitmap, int outWidth, int outHeight) {
        return BitmapTransforms.centerInside(bitmapPool2, bitmap, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CenterInsideTransformation;
    }

    @Override
    public int hashCode() {
        // Fixed value, so all instances, which equals treats as equal, share one hash.
        return -670243078;
    }
}
