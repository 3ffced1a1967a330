package unnamed;

import android.content.Context;

/**
 * Produces a resource sized to the requested output width and height. The transformer is also a
 * CacheKey.
 */
public interface ResourceTransformer<T> extends CacheKey {
    Resource2<T> transform(Context context, Resource2<T> resource, int outWidth, int outHeight);
}
