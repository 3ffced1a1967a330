/*
 * Hands the activity's default ViewModel factory to a lazy ViewModel lookup, so the factory is
 * asked for only when the ViewModel is first read, not when this object is built.
 */
package com.lantalio.productsfa.main.targetvsachievement;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class ActivityViewModelFactorySupplier extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
   final ComponentActivity activity;

   public ActivityViewModelFactorySupplier(ComponentActivity activity) {
      // Arity 0 matches the no-argument invoke of Function0.
      super(0);
      this.activity = activity;
   }

   @Override
   public final ViewModelProvider.Factory invoke() {
      return this.activity.getDefaultViewModelProviderFactory();
   }
}
