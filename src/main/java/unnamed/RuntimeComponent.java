/*
 * Builds the event runtime and its supporting objects from one application Context. The builder
 * checks the Context, the constructor wires all thirteen providers once in initialize, and the two
 * accessors hand out the runtime and the local event store. Providers are created in dependency
 * order: each factory receives providers built before it, so the schedulers, uploader and runtime
 * all share the same store, database and executor providers.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

final class RuntimeComponent extends ClosableComponent {

  private ValueProvider<Context> applicationContext;
  private ValueProvider<Executor> executor;
  private ValueProvider configProvider;
  private ValueProvider schemaManager;
  private ValueProvider<String> packageNameProvider;
  private ValueProvider dbProvider;
  private ValueProvider<EventScheduler> backendRegistry;
  private ValueProvider<LocalEventStore> uploaderProvider;
  private ValueProvider<EventUploader> storeFactory;
  private ValueProvider<SyncScheduler> syncScheduler;
  private ValueProvider<TaskScheduler> workerProvider;
  private ValueProvider<com.google.android.datatransport.runtime.scheduling.jobscheduling.c> schedulerProvider;
  private ValueProvider<EventRuntime> transportRuntime;

  public static ClosableComponent.Builder builder() {
    return new RuntimeComponent.RuntimeComponentBuilder();
  }

  @Override
  EventRuntime getModule() {
    return transportRuntime.get();
  }

  @Override
  EventStorage getComponent() {
    // Returns the LocalEventStore provider's value, typed as EventStorage; the same provider feeds
    // several factories in initialize.
    return uploaderProvider.get();
  }

  private RuntimeComponent(Context applicationContextParam) {
    initialize(applicationContextParam);
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private void initialize(Context applicationContextParam) {

    // The executor must exist before the schedulers and uploader that take it further down.
    this.executor = CachedProvider.wrap(ExecutorProvider2.getInstance());

    this.applicationContext = InstanceFactory.create(applicationContextParam);

    this.schemaManager = StoreSchemaFactory.create(applicationContext, ServiceFactory.create(), ProviderFactory.getInstance());

    this.dbProvider =
        CachedProvider.wrap(
            ViewModelFactory.create(
                applicationContext,
                schemaManager));

    this.configProvider = ContextFactory.create(applicationContext, ConfigNameFactory.create(), ConfigVersionFactory.create());

    this.packageNameProvider =
        PackageNameFactory.create(applicationContext);

    // This one provider is passed into up to three slots of a single factory below, so the
    // scheduler, uploader and sync scheduler all draw from the same store provider.
    this.uploaderProvider =
        CachedProvider.wrap(
            LocalEventStoreFactory.create(
                ServiceFactory.create(),
                ProviderFactory.getInstance(),
                StoreConfigFactory.create(),
                configProvider,
                packageNameProvider));

    this.schedulerProvider = SchedulerConfigFactory.create(ServiceFactory.create());

    this.workerProvider =
        TaskSchedulerFactory.create(
            applicationContext,
            uploaderProvider,
            schedulerProvider,
            ProviderFactory.getInstance());

    this.backendRegistry =
        EventSchedulerFactory.create(
            executor, dbProvider, workerProvider, uploaderProvider, uploaderProvider);

    this.storeFactory =
        EventUploaderFactory.create(
            applicationContext,
            dbProvider,
            uploaderProvider,
            workerProvider,
            executor,
            uploaderProvider,
            ServiceFactory.create(),
            ProviderFactory.getInstance(),
                uploaderProvider);

    this.syncScheduler =
        SyncSchedulerFactory.create(executor, uploaderProvider, workerProvider, uploaderProvider);

    // Built last because it depends on backendRegistry, storeFactory and syncScheduler, which must
    // already be assigned.
    this.transportRuntime =
        CachedProvider.wrap(
            EventRuntimeFactory.create(
                ServiceFactory.create(),
                ProviderFactory.getInstance(),
                backendRegistry,
                storeFactory,
                syncScheduler));
  }

  private static final class RuntimeComponentBuilder implements ClosableComponent.Builder {

    private Context context;

    @Override
    public RuntimeComponentBuilder setContext(Context context) {
      // The context goes through Preconditions3.requireNonNull before it is stored, so the builder
      // never holds a null context from this setter.
      this.context = Preconditions3.requireNonNull(context);
      return this;
    }

    @Override
    public ClosableComponent build() {
      // build checks that setContext was called before creating the component, since initialize
      // needs the Context for several factories.
      Preconditions3.requireSet(context, Context.class);
      return new RuntimeComponent(context);
    }
  }
}
