package com.lantalio.productsfa.main;

import unnamed.AppModule;
import unnamed.ApplicationBase;
import unnamed.Casts;
import unnamed.ComponentManager;
import unnamed.GeneratedComponentHolder;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import unnamed.tv3;

abstract class SfaApplicationBase extends ApplicationBase implements GeneratedComponentHolder {
	/**
	 * The callback builds AppComponent around an AppModule for this application; ComponentManager
	 * decides when it is called.
	 */
	private final ComponentManager componentManager =
			new ComponentManager(new ComponentSupplier() {
				@Override
				public Object get() {
					return AppComponent.builder().setModule(new AppModule(SfaApplicationBase.this))
							.build2();
				}
			});
	/** Retrieves the {@link ComponentManager} of this application. */
	public final ComponentManager getComponentManager() {
		return componentManager;
	}
	@Override
	public final Object generatedComponent() {
		return getComponentManager().generatedComponent();
	}
	/** Called when the application is starting, before any activity, service, or receiver objects (excluding content providers) have been created. */
	@Override
	public void onCreate() {
		((tv3) generatedComponent())
				.injectApplication(Casts.<SFAApplication>unsafeCast(this));
		// Injection runs before super.onCreate(), so anything injected is set before the base
		// class's startup code runs.
		super.onCreate();
	}
}
