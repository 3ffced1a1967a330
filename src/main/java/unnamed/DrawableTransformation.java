/*
 * Applies a bitmap transformation to a drawable. The drawable is converted to a bitmap resource,
 * that bitmap is transformed, and the result is wrapped back as a drawable resource. When no
 * bitmap can be produced, the isRequired flag decides between returning the input unchanged and
 * throwing. Equality, hash code and disk cache key all come from the wrapped bitmap transformation
 * alone, so two instances that differ only in isRequired compare equal.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.security.MessageDigest;

public class DrawableTransformation implements ResourceTransformer<Drawable> {
    private final ResourceTransformer<Bitmap> bitmapTransformation;
    private final boolean isRequired;

    public DrawableTransformation(ResourceTransformer<Bitmap> bitmapTransformation, boolean isRequired) {
        this.bitmapTransformation = bitmapTransformation;
        this.isRequired = isRequired;
    }

    private Resource2<Drawable> toDrawableResource(Context context, Resource2<Bitmap> resource) {
        // The double cast through the raw type lets the lazily built BitmapDrawable resource be
        // returned as a generic Drawable resource.
        return (Resource2<Drawable>) (Resource2) LazyDrawableResource.obtain(context.getResources(), resource);
    }

    @Override
    public Resource2<Drawable> transform(Context context, Resource2<Drawable> resource, int i, int i2) {
        BitmapPool2 bitmapPool = com.bumptech.glide.b.c(context).f();
        Drawable drawable = resource.get();

        Resource2<Bitmap> bitmapResource = DrawableBitmapConverter.convert(bitmapPool, drawable, i, i2);
        if (bitmapResource != null) {
            Resource2<Bitmap> transformBitmapResource = bitmapTransformation.transform(context, bitmapResource, i, i2);
            // If the transformation returned the very resource it was given, nothing new was
            // produced. The temporary bitmap resource is then recycled, and the original drawable
            // resource is returned as it was.
            if (!transformBitmapResource.equals(bitmapResource)) {
                return toDrawableResource(context, transformBitmapResource);
            }
            transformBitmapResource.recycle();
            return resource;
        }
        // A null conversion result means no bitmap was produced. Only a required transformation
        // treats that as an error.
        if (this.isRequired) {
            throw new IllegalArgumentException("Unable to convert " + drawable + " to a Bitmap");
        }
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        this.bitmapTransformation.updateDiskCacheKey(digest);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof DrawableTransformation) {
            return this.bitmapTransformation.equals(((DrawableTransformation) other).bitmapTransformation);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.bitmapTransformation.hashCode();
    }

    /**
     * Returns this same object under a narrower type, without wrapping it.
     */
    public ResourceTransformer<BitmapDrawable> asBitmapDrawable() {
        return (ResourceTransformer<BitmapDrawable>) (ResourceTransformer) this;
    }
}
