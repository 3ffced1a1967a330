package unnamed;

import androidx.lifecycle.ViewModelStore;

/**
 * Implementations expose the ViewModelStore that holds their ViewModels.
 */
public interface ViewModelStoreHolder {

  /**
   * Returns the {@link ViewModelStore} that stores <code>ViewModel</code>s.
   */
  ViewModelStore getViewModelStore();
}
