package com.lantalio.productsfa.main;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import unnamed.ApplicationBase;
import unnamed.ApplicationInjector;

abstract class SfaApplicationBase extends ApplicationBase implements GeneratedComponentManager<Object> {
	/**
	 * The callback builds AppComponent around an AppModule for this application; ComponentManager
	 * decides when it is called.
	 */
	private final ApplicationComponentManager componentManager =
			new ApplicationComponentManager(new ComponentSupplier() {
				@Override
				public Object get() {
					return AppComponent.builder().setModule(new ApplicationContextModule(SfaApplicationBase.this))
							.build2();
				}
			});
	/** Retrieves the {@link ApplicationComponentManager} of this application. */
	public final ApplicationComponentManager getComponentManager() {
		return componentManager;
	}
	@Override
	public final Object generatedComponent() {
		return getComponentManager().generatedComponent();
	}
	/** Called when the application is starting, before any activity, service, or receiver objects (excluding content providers) have been created. */
	@Override
	public void onCreate() {
		((ApplicationInjector) generatedComponent())
				.injectApplication(UnsafeCasts.<SFAApplication>unsafeCast(this));
		// Injection runs before super.onCreate(), so anything injected is set before the base
		// class's startup code runs.
		super.onCreate();
	}
}
