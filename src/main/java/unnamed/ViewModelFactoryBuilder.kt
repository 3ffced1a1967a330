/*
 * Collects ViewModelInitializer entries, one per addInitializer call, and turns them into an
 * InitializerViewModelFactory. addInitializer calls must come before build, and adds made after
 * build do not change a factory already returned, because build passes a copied array.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactory
import androidx.lifecycle.viewmodel.ViewModelInitializer
import kotlin.reflect.KClass

class ViewModelFactoryBuilder {
  private val initializers: MutableList<ViewModelInitializer<*>> = mutableListOf<ViewModelInitializer<*>>()
  fun <T : ViewModel> addInitializer(
    clazz: KClass<T>,
    initializer: CreationExtras.() -> T
  ) {
    // clazz.java gives the Java class the initializer is keyed by, and adding the same class twice
    // keeps both entries.
    initializers.add(ViewModelInitializer<T>(clazz.java, initializer))
  }
  fun build(): ViewModelProvider.Factory {
    // copyOf yields an array that is independent of the mutable list.
    val copy = (initializers.toTypedArray() as Array<ViewModelInitializer<*>>).copyOf()
    return InitializerViewModelFactory(*copy)
  }
}
