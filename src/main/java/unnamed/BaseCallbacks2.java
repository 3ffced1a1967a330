/*
 * Abstract type that only joins ApplicationInjector with Hilt's activity-retained builder entry
 * point and the GeneratedComponent marker, so one implementation satisfies all three contracts.
 */
package unnamed;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

abstract public class BaseCallbacks2 implements ApplicationInjector, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {
}
