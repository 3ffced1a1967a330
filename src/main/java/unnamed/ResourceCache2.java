/*
 * Size-bounded cache of resources keyed by CacheKey that measures each entry by the size it
 * reports and answers system memory-trim callbacks. Evicted non-null items are handed to the
 * removal listener if one is set.
 */
package unnamed;

import android.annotation.SuppressLint;

public class ResourceCache2
extends SizedCache<CacheKey, Resource2<?>>
implements TrimmableCache {
    private TrimmableCache.RemovalListener removedListener;

    public ResourceCache2(long size) {
        super(size);
    }

    // 40 = TRIM_MEMORY_BACKGROUND, 20 = TRIM_MEMORY_UI_HIDDEN, 15 = TRIM_MEMORY_RUNNING_CRITICAL
    @Override
    @SuppressLint(value={"InlinedApi"})
    public void onTrimMemory(int level) {
        if (level >= 40) {
            this.clearMemory();
        } else if (level >= 20 || level == 15) {
            this.trimToSize(this.getMaxSize() / 2);
        }
    }

    @Override
    public void setRemovedListener(TrimmableCache.RemovalListener removedListener) {
        this.removedListener = removedListener;
    }

    @Override
    protected int getItemSize(Resource2<?> item) {
        // A null item takes the base class's size instead of calling getSize on null.
        if (item == null) {
            return super.getItemSize(null);
        }
        return item.getSize();
    }

    @Override
    protected void onItemEvicted(CacheKey key, Resource2<?> item) {
        // Read once into a local so the null check and the call use the same listener.
        TrimmableCache.RemovalListener listener = this.removedListener;
        if (listener != null && item != null) {
            listener.onRemoved(item);
        }
    }
}
