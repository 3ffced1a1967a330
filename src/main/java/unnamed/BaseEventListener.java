package unnamed;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Base class combining several listener interfaces.
 */
public abstract class BaseEventListener implements TargetVsAchievementCMPComponent, TargetVsAchievementCMPBrandComponent, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, GeneratedComponent {

}
