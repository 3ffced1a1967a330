/*
 * Hand-built dependency graph for the app, with one AppComponent at the root and child components
 * below it. Each child keeps a reference to its parent so it can reach the parent's singleton
 * providers. The application-level component is made through AppComponentBuilder.
 * retainedComponentBuilder() produces a ViewModelComponentImpl, which hands out
 * ActivityComponentImpl builders. Each activity component builds a TargetViewModelComponentImpl
 * through its view-model factory. Every view model created in that last layer receives the one
 * ApiRepository cached at the root. Nothing is created when a component is constructed; objects
 * are made on the first get() of a provider.
 */
package com.lantalio.productsfa.main;

import android.app.Activity;

import androidx.lifecycle.ViewModel;

import com.lantalio.productsfa.main.targetvsachievement.TargetVsAchievementCMPActivity;
import com.lantalio.productsfa.main.targetvsachievement.TargetVsAchievementCMPBrandActivity;
import com.lantalio.productsfa.main.targetvsachievement.TargetVsAchievementCmpBrandViewModel;
import com.lantalio.productsfa.main.targetvsachievement.TargetVsAchievementCmpViewModel;

import java.util.Map;
import java.util.Set;

import androidx.lifecycle.SavedStateHandle;
import unnamed.RetrofitClient;
import unnamed.ApiRepository;
import unnamed.ApiService;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import unnamed.BaseCallbacks2;
import dagger.hilt.android.ActivityRetainedLifecycle;
import unnamed.ClientModule;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import okhttp3.OkHttpClient;
import unnamed.RequestFactory;
import unnamed.SetProviderA;
import unnamed.SetProviderB;
import dagger.hilt.android.ViewModelLifecycle;
import unnamed.TargetViewModelComponent;
import unnamed.TaskConverter;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import javax.inject.Provider;
import dagger.internal.SetBuilder;
import retrofit2.Retrofit;
import unnamed.BaseEventListener;
import dagger.internal.MapBuilder;
import unnamed.MultiListener;

/**
 * Application-wide object graph. Each binding is served by a ComponentSwitchingProvider chosen by
 * index, and the wrapped providers are kept in fields. The chain runs RetrofitClient to OkHttpClient to Retrofit
 * to ApiService to ApiRepository.
 */
public final class AppComponent extends BaseCallbacks2 {
  /**
   * Wrapped by DoubleCheck in initialize(), so one RetrofitClient is made per AppComponent on
   * first use and cached from then on.
   */
  private Provider<RetrofitClient> apiClientProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Passed into every ComponentSwitchingProvider so that get() can call back into this instance's
   * private provide methods.
   */
  private final AppComponent self = this;

  private Provider<Retrofit> retrofitProvider;

  private Provider<ApiService> apiServiceProvider;

  private Provider<ApiRepository> apiRepositoryProvider;

  private final ApplicationContextModule appModule;

  /**
   * Reachable only through AppComponentBuilder.build2(), which refuses to construct without a
   * module.
   */
  private AppComponent(ApplicationContextModule appModuleParam) {
    this.appModule = appModuleParam;

    initialize(appModuleParam);
  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationContextModule appModuleParam) {
    // Each index must match a case in ComponentSwitchingProvider.get(): 4 is the client, 3 OkHttp,
    // 2 Retrofit, 1 the service, 0 the repository. The fields are read only lazily inside get(),
    // so all five only need to be assigned before the first get(). Their order here does not
    // decide the build order.
    this.apiClientProvider = DoubleCheck.provider(new ComponentSwitchingProvider<>(self, 4));
    this.okHttpClientProvider = DoubleCheck.provider(new ComponentSwitchingProvider<>(self, 3));
    this.retrofitProvider = DoubleCheck.provider(new ComponentSwitchingProvider<>(self, 2));
    this.apiServiceProvider = DoubleCheck.provider(new ComponentSwitchingProvider<>(self, 1));
    this.apiRepositoryProvider = DoubleCheck.provider(new ComponentSwitchingProvider<>(self, 0));
  }

  @SuppressWarnings("unchecked")
  private ApiRepository provideApiRepository() {
    // The first call walks the whole chain: the service provider needs Retrofit, which needs
    // OkHttpClient, which needs RetrofitClient. Every later call returns the cached instances.
    return new ApiRepository(apiServiceProvider.get());
  }

  private OkHttpClient provideOkHttpClient() {
    return RequestFactory.create(apiClientProvider.get());
  }

  private ApiService provideApiService() {
    // Retrofit.create returns a runtime proxy that implements the ApiService interface;
    // DoubleCheck keeps that single proxy.
    return retrofitProvider.get().create(ApiService.class);
  }

  @SuppressWarnings("unchecked")
  private Retrofit provideRetrofit() {
    return TaskConverter.toRetrofit(okHttpClientProvider.get());
  }

  /**
   * SFAApplication has no members injected here; the method is still called from the application's
   * onCreate.
   */
  @Override
  public void injectApplication(SFAApplication sfaApplication) {
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Every call gives a new builder, and each build() on it creates a separate retained component
    // with its own lifecycle provider.
    return new ViewModelComponentBuilder(self);
  }

  public static final class AppComponentBuilder {
    private ApplicationContextModule appModule;

    private AppComponentBuilder() {
    }

    /**
     * checkNotNull throws NullPointerException on a null module, so a null never reaches build2().
     */
    public AppComponentBuilder setModule(ApplicationContextModule module) {
      this.appModule = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Throws IllegalStateException if setModule was never called. Each successful call creates a
     * fresh graph with its own singletons.
     */
    public BaseCallbacks2 build2() {
      Preconditions.checkBuilderRequirement(appModule, ApplicationContextModule.class);
      return new AppComponent(appModule);
    }
  }

  private static final class ViewModelComponentBuilder implements ActivityRetainedComponentBuilder {
    private final AppComponent parent;

    private ViewModelComponentBuilder(AppComponent parent) {
      this.parent = parent;
    }

    @Override
    public MultiListener build() {
      return new ViewModelComponentImpl(parent);
    }
  }

  /**
   * One instance per ComponentBuilder.build(). It holds a single provider (index 0,
   * provideActivityRetainedLifecycle) used for getActivityRetainedLifecycle().
   */
  private static final class ViewModelComponentImpl extends MultiListener {
    private final AppComponent parent;

    private final ViewModelComponentImpl self = this;

    private Provider provider;

    private ViewModelComponentImpl(AppComponent parent) {
      this.parent = parent;

      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Cached per retained component, so every getActivityRetainedLifecycle() call on this
      // instance returns the same object.
      this.provider = DoubleCheck.provider(new ViewModelSwitchingProvider<>(parent, self, 0));
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
      // Each activity builder shares this retained component, so activities built from it see the
      // same retained lifecycle.
      return new ActivityComponentBuilder(parent, self);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return ((ActivityRetainedLifecycle) provider.get());
    }

    private static final class ViewModelSwitchingProvider<T> implements Provider<T> {
      private final int index;

      @SuppressWarnings("unchecked")
      public T get() {
        // Index 0 is the only binding here; any other index throws AssertionError.
        switch (index) {
          case 0: // ActivityRetainedComponentManager.LifecycleModule.provideActivityRetainedLifecycle
          {
            return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
          }

          default: {
            throw new AssertionError(index);
          }
        }
      }

      ViewModelSwitchingProvider(AppComponent parent, ViewModelComponentImpl viewModelComponent,
          int index) {
        this.index = index;
      }
    }
  }

  /**
   * Supplies the two target-vs-achievement view models. These providers are not wrapped by
   * ProviderCache, so each get() builds a new view model, but every one receives the repository
   * from the parent's apiRepositoryProvider.
   */
  private static final class TargetViewModelComponentImpl extends TargetViewModelComponent {
    private final AppComponent parent;

    private final ViewModelComponentImpl viewModelComponent;

    private final TargetViewModelComponentImpl self = this;

    private Provider<TargetVsAchievementCmpBrandViewModel> brandViewModelProvider;

    private Provider<TargetVsAchievementCmpViewModel> viewModelProvider;

    private TargetViewModelComponentImpl(AppComponent parent,
        ViewModelComponentImpl viewModelComponent, SavedStateHandle activityModuleParam) {
      this.parent = parent;
      this.viewModelComponent = viewModelComponent;

      initialize(activityModuleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle activityModuleParam) {
      this.brandViewModelProvider = new TargetViewModelSwitchingProvider<>(parent, viewModelComponent, self, 0);
      this.viewModelProvider = new TargetViewModelSwitchingProvider<>(parent, viewModelComponent, self, 1);
    }

    @SuppressWarnings("unchecked")
    private TargetVsAchievementCmpBrandViewModel createBrandViewModel() {
      return new TargetVsAchievementCmpBrandViewModel(parent.apiRepositoryProvider.get());
    }

    @SuppressWarnings("unchecked")
    private TargetVsAchievementCmpViewModel createViewModel() {
      return new TargetVsAchievementCmpViewModel(parent.apiRepositoryProvider.get());
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // The keys are fully qualified class names. The capacity of 2 matches the two entries. Each
      // value is a non-caching provider from initialize().
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(2)
          .put("com.lantalio.productsfa.main.targetvsachievement.TargetVsAchievementCmpBrandViewModel", (Provider) brandViewModelProvider)
          .put("com.lantalio.productsfa.main.targetvsachievement.TargetVsAchievementCmpViewModel", (Provider) viewModelProvider).build();
    }

    private static final class TargetViewModelSwitchingProvider<T> implements Provider<T> {
      private final TargetViewModelComponentImpl targetViewModelComponent;

      private final int index;

      @SuppressWarnings("unchecked")
      public T get() {
        // Index 0 builds the brand view model and index 1 the plain one, matching the order in
        // initialize().
        switch (index) {
          case 0: // com.lantalio.productsfa.main.targetvsachievement.TargetVsAchievementCmpBrandViewModel 
          {
            return (T) targetViewModelComponent.createBrandViewModel();
          }

          case 1: // com.lantalio.productsfa.main.targetvsachievement.TargetVsAchievementCmpViewModel 
          {
            return (T) targetViewModelComponent.createViewModel();
          }

          default: {
            throw new AssertionError(index);
          }
        }
      }

      TargetViewModelSwitchingProvider(AppComponent parent,
          ViewModelComponentImpl viewModelComponent, TargetViewModelComponentImpl targetViewModelComponent,
          int index) {
        this.targetViewModelComponent = targetViewModelComponent;
        this.index = index;
      }
    }
  }

  private static final class ActivityComponentImpl extends BaseEventListener {
    private final AppComponent parent;

    private final ViewModelComponentImpl viewModelComponent;

    private ActivityComponentImpl(AppComponent parent, ViewModelComponentImpl viewModelComponent,
        final Activity activityParam) {
      this.parent = parent;
      this.viewModelComponent = viewModelComponent;

    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // The factory receives the key set and a new, unconfigured view-model builder. Its
      // savedStateHandle and viewModelLifecycle must both be set before build() or it throws.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys(), new TargetViewModelComponentBuilder(parent, viewModelComponent));
    }

    /**
     * Neither activity has members injected by this component.
     */
    @Override
    public void injectTargetVsAchievementCMPActivity(TargetVsAchievementCMPActivity activity) {
    }

    @Override
    public void injectTargetVsAchievementCMPBrandActivity(TargetVsAchievementCMPBrandActivity activity) {
    }

    public Set<String> viewModelKeys() {
      // Builds a new two-element set on each call from the two providers' values; if both return
      // the same string, the set holds one entry.
      return SetBuilder.<String>newSetBuilder(2).add(SetProviderA.provide()).add(SetProviderB.provide()).build();
    }
  }

  private static final class TargetViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    private final AppComponent parent;

    private final ViewModelComponentImpl viewModelComponent;

    private SavedStateHandle module;

    private ViewModelLifecycle viewModelLifecycle;

    private TargetViewModelComponentBuilder(AppComponent parent,
        ViewModelComponentImpl viewModelComponent) {
      this.parent = parent;
      this.viewModelComponent = viewModelComponent;
    }

    public TargetViewModelComponentBuilder savedStateHandle(SavedStateHandle module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public TargetViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    /**
     * Both checks throw IllegalStateException if the matching setter was not called, so the order
     * of the setter calls does not matter.
     */
    public TargetViewModelComponent build() {
      Preconditions.checkBuilderRequirement(module, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new TargetViewModelComponentImpl(parent, viewModelComponent, module);
    }
  }

  private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    private final AppComponent parent;

    private final ViewModelComponentImpl viewModelComponent;

    private Activity activity;

    private ActivityComponentBuilder(AppComponent parent,
        ViewModelComponentImpl viewModelComponent) {
      this.parent = parent;
      this.viewModelComponent = viewModelComponent;
    }

    public ActivityComponentBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * Throws IllegalStateException unless activity(...) was called first.
     */
    public BaseEventListener build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(parent, viewModelComponent, activity);
    }
  }

  /**
   * Dispatches get() to the provider method of one binding. Index 4 (RetrofitClient) is the end of the
   * chain: ClientModule.provide() takes no other binding.
   */
  private static final class ComponentSwitchingProvider<T> implements Provider<T> {
    private final AppComponent parent;

    private final int index;

    /**
     * Each case calls the provide method whose result type is noted beside it. Wrapping in
     * DoubleCheck happens outside this class, so a get() made directly here would build a new
     * object every time.
     */
    @SuppressWarnings("unchecked")
    public T get() {
      switch (index) {
        case 0: // unnamed.ApiRepository 
        {
          return (T) parent.provideApiRepository();
        }

        case 1: // unnamed.ApiService 
        {
          return (T) parent.provideApiService();
        }

        case 2: // retrofit2.Retrofit 
        {
          return (T) parent.provideRetrofit();
        }

        case 3: // okhttp3.OkHttpClient 
        {
          return (T) parent.provideOkHttpClient();
        }

        case 4: // unnamed.RetrofitClient 
        {
          // This binding depends on nothing else in the graph, so resolving the chain always ends
          // here.
          return (T) ClientModule.provide();
        }

        default: {
          throw new AssertionError(index);
        }
      }
    }

    ComponentSwitchingProvider(AppComponent parent, int index) {
      this.parent = parent;
      this.index = index;
    }
  }
}
