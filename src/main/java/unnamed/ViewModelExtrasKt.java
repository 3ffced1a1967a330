/*
 * Picks the creation extras for building a ViewModel from an owner.
 */
package unnamed;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class ViewModelExtrasKt {
  public static final CreationExtras defaultCreationExtras(ViewModelStoreHolder owner) {
    NullChecks.checkParameter(owner, "owner");
    CreationExtras defaultViewModelCreationExtras;
    // Owners with a default factory supply their own extras, and that result is checked non-null;
    // every other owner gets the shared empty extras.
    if (owner instanceof HasDefaultViewModelProviderFactory) {
      defaultViewModelCreationExtras = ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras();
      NullChecks.checkExpressionValue(defaultViewModelCreationExtras, "{\n        owner.defaultV\u2026ModelCreationExtras\n    }");
    } else {
      defaultViewModelCreationExtras = CreationExtras.Empty.INSTANCE;
    }
    return defaultViewModelCreationExtras;
  }
}
