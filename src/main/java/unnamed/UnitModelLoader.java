/*
 * Glide model loader that passes the model through as its own data. buildLoadData keys the load on
 * the model with ObjectKey and hands the model to a fetcher that returns the same object at once.
 * handles accepts every model, and the factory returns the shared loader.
 */
package unnamed;

public class UnitModelLoader<Model> implements ModelLoader<Model, Model> {
  /**
   * One instance serves every type parameter, since the loader holds no state tied to Model.
   */
  private static final UnitModelLoader<?> INSTANCE = new UnitModelLoader<>();

  /**
   * Returns the singleton instance.
   */
  @SuppressWarnings("unchecked")
  public static <T> UnitModelLoader<T> getInstance() {
    return (UnitModelLoader<T>) INSTANCE;
  }

  @Deprecated
  public UnitModelLoader() {
    // Do nothing.
  }

  @Override
  public ModelLoader.LoadData<Model> buildLoadData(Model model, int width, int height, Options options) {
    // Width, height and options do not affect the result; the cache key follows the model's equals
    // and hashCode through ObjectKey.
    return new ModelLoader.LoadData<>(new ObjectKey(model), new ModelDataFetcher<>(model));
  }

  @Override
  public boolean handles(Model model) {
    return true;
  }

  /**
   * A Factory that always produces {@link UnitModelLoader}s for
   * any
   * types provided.
   *
   * @param <Model> The type of the model and data that should always be returned.
   */
  public static class UnitModelLoaderFactory<Model>
      implements ModelLoaderFactory<Model, Model> {
    private static final UnitModelLoaderFactory<?> INSTANCE = new UnitModelLoaderFactory<>();

    /**
     * Returns the singleton instance.
     */
    @SuppressWarnings("unchecked")
    public static <T> UnitModelLoaderFactory<T> getInstance() {
      return (UnitModelLoaderFactory<T>) INSTANCE;
    }

    @Deprecated
    public UnitModelLoaderFactory() {
      // Do nothing.
    }

    @Override
    public ModelLoader<Model, Model> build(ModelLoaderRegistry multiFactory) {
      // The registry is not consulted; the factory returns the shared loader.
      return UnitModelLoader.getInstance();
    }
  }

  private static class ModelDataFetcher<Model> implements DataFetcher<Model> {
    private final Model model;

    ModelDataFetcher(Model model) {
      this.model = model;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<Model> getDataClass() {
      // Reports the model's runtime class, which can be a subclass of the declared type.
      return (Class<Model>) model.getClass();
    }

    @Override
    public void loadData(
        com.bumptech.glide.Priority priority, DataFetcher.FetcherCallback<? super Model> callback) {
      // Delivers the model synchronously on the calling thread, so cleanup and cancel have nothing
      // to do.
      callback.onDataReady(model);
    }

    @Override
    public void cleanup() {
      // Do nothing.
    }

    @Override
    public void cancel() {
      // Do nothing.
    }

    @Override
    public com.bumptech.glide.load.DataSource getDataSource() {
      // Reports LOCAL, since the data is the in-memory model and nothing is fetched.
      return com.bumptech.glide.load.DataSource.LOCAL;
    }
  }
}
