package unnamed;

/**
 * Outcome of a load job: failure reported with its cache key, or success together with the loaded
 * resource.
 */
interface ResultCallback4 {
    void onError(LoadJob<?> job, CacheKey cacheKey);

    void onSuccess(LoadJob<?> job, CacheKey cacheKey, LoadedResource<?> resource);
}
