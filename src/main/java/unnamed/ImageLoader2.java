package unnamed;

/**
 * Creates a {@link LoadResult} for a data source.
 */
public interface ImageLoader2<R> {
  /**
   * Implementations build the LoadResult of type R for the given source.
   */
  LoadResult<R> load(com.bumptech.glide.load.a source, boolean first);
}
