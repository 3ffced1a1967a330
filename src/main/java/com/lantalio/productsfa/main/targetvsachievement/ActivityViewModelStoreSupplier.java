/*
 * Hands the activity's ViewModelStore to a lazy ViewModel lookup, so the ViewModel is kept in, and
 * shared through, that activity's store once first read.
 */
package com.lantalio.productsfa.main.targetvsachievement;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class ActivityViewModelStoreSupplier extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
   final ComponentActivity activity;

   public ActivityViewModelStoreSupplier(ComponentActivity activity) {
      super(0);
      this.activity = activity;
   }

   @Override
   public final ViewModelStore invoke() {
      return this.activity.getViewModelStore();
   }
}
