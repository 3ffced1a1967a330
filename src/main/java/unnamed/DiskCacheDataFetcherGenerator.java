/*
 * Looks up each cache key, paired with the helper's signature, in the disk cache, then tries the
 * file loaders for the first file found until one builds a fetcher whose data class has a load
 * path. The key index and loader index live in fields, so each startNext call resumes where the
 * last one stopped. The started fetcher reports back through onDataReady or onLoadFailed, which
 * forward to the callback with the data disk cache source and the key that found the file.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.util.List;

/** Generates {@link DataFetcher}s from cache files in disk cache. */
@SuppressWarnings({"rawtypes", "unchecked"})
class DiskCacheDataFetcherGenerator implements FetcherGenerator, DataFetcher.DataCallback<Object> {

  private final List<CacheKey> cacheKeys;
  private final DecodeHelper<?> helper;
  private final FetcherGenerator.Callback callback;
  private int sourceIdIndex = -1;
  private CacheKey sourceKey;
  private List<ModelLoader<File, ?>> modelLoaders;
  private int modelLoaderIndex;
  private volatile ModelLoader.LoadData<?> loadData;
  private File cacheFile;

  DiskCacheDataFetcherGenerator(DecodeHelper<?> helper, FetcherGenerator.Callback callback) {
    this(helper.getCacheKeys(), helper, callback);
  }

  DiskCacheDataFetcherGenerator(
      List<CacheKey> cacheKeys, DecodeHelper<?> helper, FetcherGenerator.Callback callback) {
    this.cacheKeys = cacheKeys;
    this.helper = helper;
    this.callback = callback;
  }

  @Override
  public boolean startNext() {
    // Moves on to the next key while there is no loader list yet or the current one is used up;
    // uncached keys are skipped, and passing the last key returns false. With keys [a, b] and only
    // b cached, a is passed over and b's loaders are set.
    while (modelLoaders == null || !hasNextModelLoader()) {
      sourceIdIndex++;
      if (sourceIdIndex >= cacheKeys.size()) {
        return false;
      }

      CacheKey sourceId = cacheKeys.get(sourceIdIndex);
      DataCacheKey originalKey = new DataCacheKey(sourceId, helper.getSignature());
      cacheFile = helper.getDiskCache().get(originalKey);
      if (cacheFile != null) {
        this.sourceKey = sourceId;
        modelLoaders = helper.getModelLoaders(cacheFile);
        modelLoaderIndex = 0;
      }
    }

    loadData = null;
    boolean started = false;
    while (!started && hasNextModelLoader()) {
      ModelLoader<File, ?> modelLoader = modelLoaders.get(modelLoaderIndex++);
      loadData = modelLoader.buildLoadData(
              cacheFile, helper.getWidth(), helper.getHeight(), helper.getOptions());
      if (loadData != null && helper.hasLoadPath(loadData.fetcher.getDataClass())) {
        started = true;
        loadData.fetcher.loadData(helper.getPriority(), this);
      }
    }
    return started;
  }

  private boolean hasNextModelLoader() {
    return modelLoaderIndex < modelLoaders.size();
  }

  @Override
  public void cancel() {
    // Reads the volatile field once, so a concurrent startNext cannot swap it between the null
    // check and the cancel.
    ModelLoader.LoadData<?> local = loadData;
    if (local != null) {
      local.fetcher.cancel();
    }
  }

  @Override
  public void onDataReady(Object data) {
    callback.onDataFetcherReady(sourceKey, data, loadData.fetcher, DataSource.DATA_DISK_CACHE, sourceKey);
  }

  @Override
  public void onLoadFailed(Exception e) {
    callback.onDataFetcherFailed(sourceKey, e, loadData.fetcher, DataSource.DATA_DISK_CACHE);
  }
}
