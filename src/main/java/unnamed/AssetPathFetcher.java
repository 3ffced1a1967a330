/*
 * Loads one asset from an AssetManager and hands it to a callback, leaving subclasses to decide
 * how the asset is opened and closed. loadData stores what loadFromAsset returns in data, and
 * cleanup later passes that same object to close. Cleanup therefore only has work to do after a
 * load has succeeded, and a failed close is swallowed.
 */
package unnamed;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;

public abstract class AssetPathFetcher<T> implements DataFetcher<T> {
  private final AssetManager assetManager;
  private final String assetPath;
  private T data;

  public AssetPathFetcher(AssetManager assetManager, String assetPath) {
    this.assetManager = assetManager;
    this.assetPath = assetPath;
  }

  @Override
  public void cleanup() {
    // No successful load has stored anything yet, so there is nothing to close.
    if (data == null) {
      return;
    }

    try {
      close(data);
    } catch (IOException e) {
      // Ignored.
    }
  }

  @Override
  public void cancel() {
    // Do nothing.
  }

  @Override
  public void loadData(com.bumptech.glide.g priority,
                   DataFetcher.FetcherCallback<? super T> callback) {
    try {
      data = loadFromAsset(assetManager, assetPath);
      callback.onDataReady(data);
    } catch (IOException e) {
      if (Log.isLoggable("AssetPathFetcher", Log.DEBUG)) {
        Log.d("AssetPathFetcher", "Failed to load data from asset manager", e);
      }
      callback.onLoadFailed(e);
    }
  }

  @Override
  public com.bumptech.glide.load.DataSource getDataSource() {
    return com.bumptech.glide.load.DataSource.LOCAL;
  }

  /**
   * Opens the asset at the given path.
   */
  protected abstract T loadFromAsset(AssetManager assetManager, String assetPath)
      throws IOException;

  /**
   * Closes the data.
   */
  protected abstract void close(T data) throws IOException;
}
