package unnamed;

/** Options for how the cache is used. */
enum CacheMode {
  /**
   * Ordinals follow declaration order, so reordering changes ordinal().
   */
  USE_CACHE,

  SKIP_CACHE_LOOKUP,

  IGNORE_CACHE_EXPIRATION,
}
