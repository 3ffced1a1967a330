/*
 * Looks up transformed resources in the disk cache and starts a data fetch on the first cache file
 * with a usable loader. startNext walks each pair of source key and registered resource class,
 * builds a ResourceCacheKey and asks the disk cache for a file. On a hit it tries that file's
 * model loaders in order. The indexes persist between calls, so a later startNext resumes after
 * the last loader tried. Fetch results reach the callback tagged as resource disk cache data.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.util.List;

/** Generates {@link DataFetcher DataFetchers} from cache files containing transformed resource data. */
class ResourceCacheGenerator implements FetcherGenerator, DataFetcher.FetcherCallback<Object> {

  private final FetcherReadyCallback callback;
  private final DecodeHelper<?> helper;
  private int sourceIdIndex;
  /**
   * Starts at -1 so the first increment in startNext selects class 0 for source 0.
   */
  private int resourceClassIndex = -1;
  private Key sourceKey;
  private List<ModelLoader<File, ?>> modelLoaders;
  private int modelLoaderIndex;
  private volatile ModelLoader.LoadData<?> loadData;
  private File cacheFile;
  private ResourceCacheKey cacheKey;

  ResourceCacheGenerator(DecodeHelper<?> helper, FetcherReadyCallback cb) {
    this.helper = helper;
    callback = cb;
  }

  @Override
  public boolean startNext() {
    final List<Key> sourceIds = helper.getCacheKeys();
    if (sourceIds.isEmpty()) {
      return false;
    }
    final List<Class<?>> resourceClasses = helper.getRegisteredResourceClasses();
    if (resourceClasses.isEmpty()) {
      // With no resource classes, a File transcode target means there is nothing to try here, and
      // any other target means no load path exists.
      if (File.class.equals(helper.getTranscodeClass())) {
        return false;
      }
      throw new IllegalStateException(
          "Failed to find any load path from "
              + helper.getModelClass()
              + " to "
              + helper.getTranscodeClass());
    }

    // Advances the class index first and then the source index, until a cache hit yields loaders
    // with one left. For example, two sources and three classes give at most six lookups.
    while (modelLoaders == null || !hasNextLoader()) {
      resourceClassIndex++;
      if (resourceClassIndex >= resourceClasses.size()) {
        sourceIdIndex++;
        if (sourceIdIndex >= sourceIds.size()) {
          return false;
        }
        resourceClassIndex = 0;
      }

      Key sourceId = sourceIds.get(sourceIdIndex);
      Class<?> resourceClass = resourceClasses.get(resourceClassIndex);
      ResourceTransformer<?> transformation = helper.getTransformation(resourceClass);
      cacheKey =
          new ResourceCacheKey(
              helper.getArrayPool(),
              sourceId,
              helper.getSignature(),
              helper.getWidth(),
              helper.getHeight(),
              transformation,
              resourceClass,
              helper.getOptions());
      cacheFile = helper.getDiskCache().get(cacheKey);

      if (cacheFile != null) {
        this.sourceKey = sourceId;
        modelLoaders = helper.getModelLoaders(cacheFile);
        modelLoaderIndex = 0;
      }

    }

    loadData = null;
    boolean started = false;
    while (!started && hasNextLoader()) {
      ModelLoader<File, ?> modelLoader = modelLoaders.get(modelLoaderIndex++);
      loadData =
          modelLoader.buildLoadData(
              cacheFile, helper.getWidth(), helper.getHeight(), helper.getOptions());
      // A loader is used only if it built load data whose fetcher data class has a load path.
      // Otherwise the next loader is tried.
      if (loadData != null && helper.hasLoadPath(loadData.fetcher.getDataClass())) {
        loadData.fetcher.loadData(helper.getPriority(), this);
        started = true;
      }
    }

    return started;
  }

  private boolean hasNextLoader() {
    return modelLoaderIndex < modelLoaders.size();
  }

  @Override
  public void cancel() {
    ModelLoader.LoadData<?> local = loadData;
    if (local != null) {
      local.fetcher.cancel();
    }
  }

  @Override
  public void onDataFetcherReady(Object data) {
    callback.onDataFetcherReady(sourceKey, data, loadData.fetcher, DataSource.RESOURCE_DISK_CACHE,
        cacheKey);
  }

  @Override
  public void onDataFetcherFailed(Exception e) {
    callback.onDataFetcherFailed(cacheKey, e, loadData.fetcher, DataSource.RESOURCE_DISK_CACHE);
  }
}
