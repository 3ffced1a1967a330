package unnamed;

import android.app.Application;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;

/**
 * The creation extras a screen hands its view model factory: the application, the screen as
 * saved-state and view-model-store owner, and the screen's arguments.
 */
public final class LifecycleExtKt {

    private LifecycleExtKt() {
    }

    /**
     * @return the extras of an activity, with its intent extras as default arguments
     */
    public static CreationExtras getDispatcher(ComponentActivity activity) {
        Bundle args = activity.getIntent() != null ? activity.getIntent().getExtras() : null;
        return build(activity.getApplication(), activity, args);
    }

    /**
     * @return the extras of a fragment, with its arguments as default arguments
     */
    public static CreationExtras getDispatcher(Fragment fragment) {
        return build(fragment.requireActivity().getApplication(), fragment, fragment.getArguments());
    }

    private static <T extends androidx.savedstate.SavedStateRegistryOwner & androidx.lifecycle.ViewModelStoreOwner>
    CreationExtras build(Application application, T owner, Bundle args) {
        MutableCreationExtras extras = new MutableCreationExtras();
        extras.set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, application);
        extras.set(SavedStateHandleSupport.SAVED_STATE_REGISTRY_OWNER_KEY, owner);
        extras.set(SavedStateHandleSupport.VIEW_MODEL_STORE_OWNER_KEY, owner);
        if (args != null) {
            extras.set(SavedStateHandleSupport.DEFAULT_ARGS_KEY, args);
        }
        return extras;
    }
}
