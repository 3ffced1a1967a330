/*
 * Applies a bitmap transformation to a resource after checking the requested size, and lets a
 * subclass produce the new bitmap using a bitmap pool. A requested dimension of Integer.MIN_VALUE
 * is replaced by the source bitmap's own size. When the subclass hands back the same bitmap, the
 * original resource is returned unchanged; otherwise the new bitmap is wrapped together with the
 * pool.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

public abstract class BitmapTransformation implements ResourceTransformer<Bitmap> {
    @Override
    public final Resource2<Bitmap> transform(Context context, Resource2<Bitmap> resource, int outWidth,
                                            int outHeight) {
        if (!CollectionUtil.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException(
                    "Cannot apply transformation on width: "
                            + outWidth
                            + " or height: "
                            + outHeight
                            + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }
        BitmapPool2 pool = com.bumptech.glide.b.c(context).f();
        Bitmap toTransform = resource.get();
        // For example, an outWidth of Integer.MIN_VALUE on a 200 by 100 bitmap gives a targetWidth
        // of 200.
        int targetWidth = outWidth == Integer.MIN_VALUE ? toTransform.getWidth() : outWidth;
        int targetHeight = outHeight == Integer.MIN_VALUE ? toTransform.getHeight() : outHeight;
        Bitmap transformed = transform(pool, toTransform, targetWidth, targetHeight);

        final Resource2<Bitmap> result;
        if (toTransform.equals(transformed)) {
            result = resource;
        } else {
            result = PooledBitmapResource.obtain(transformed, pool);
        }

        return result;
    }

    protected abstract Bitmap transform(
            BitmapPool2 pool, Bitmap toTransform, int outWidth, int outHeight);
}
