/*
 * Passes straight to Resources.getValueForDensity, filling the caller's TypedValue for the given
 * density.
 */
package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;

public class ResourceValueHelper {
    public static void loadValueForDensity(Resources resources, int id, int density, TypedValue typedValue, boolean resolveRefs) {
        resources.getValueForDensity(id, density, typedValue, resolveRefs);
    }
}
