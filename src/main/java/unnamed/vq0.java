package unnamed;

import java.io.File;

/**
 * Creates a {@link pq0} using a specified directory.
 */
public class vq0 implements pq0.a {

  /** Callback interface for the directory where cache contents are stored. */
  public interface a {
    /**
     * Returns the directory where cache contents should be stored, or null if there is none.
     */
    File a();
  }

  private final long maxSize;
  private final a directoryProvider;

  /**
   * @param directoryProvider directory for the cache
   * @param diskCacheSizeBytes size in bytes allowed for the cache
   */
  public vq0(a directoryProvider, long diskCacheSizeBytes) {
    this.maxSize = diskCacheSizeBytes;
    this.directoryProvider = directoryProvider;
  }

  @Override
  public pq0 build() {
    File cacheDir = directoryProvider.a();

    if (cacheDir == null) {
      return null;
    }
    if (!cacheDir.isDirectory()) {
      if (!cacheDir.mkdirs()) {
        return null;
      }
    }

    return wq0.c(cacheDir, maxSize);
  }
}
