/*
 * Picks by API level how to suppress layout on a ViewGroup and which suppressor object to create.
 * API 29 and up call suppressLayout directly. API 18 to 28 call it but stop once it proves
 * missing, and older levels hand off to LegacyLayoutSuppressor.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewGroup;

class ViewGroupUtils {

    /**
     * Shared by all groups: cleared the first time suppressLayout throws NoSuchMethodError, after
     * which the legacy path does nothing for any group.
     */
    private static boolean suppressLayoutSupported = true;

    static ViewListener createSuppressor(ViewGroup group) {
        // API 18 and up get a ViewGroupSuppressor; older levels use LegacySuppressor.create
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return new ViewGroupSuppressor(group);
        } else {
            return LegacySuppressor.create(group);
        }
    }

    /**
     * Calls suppressLayout on the group until the method turns out to be missing.
     */
    @SuppressLint("NewApi")
    private static void suppressLayoutLegacy(ViewGroup group, boolean suppress) {
        if (suppressLayoutSupported) {
            try {
                group.suppressLayout(suppress);
            } catch (NoSuchMethodError e) {
                suppressLayoutSupported = false;
            }
        }
    }

    /**
     * Suppresses or resumes layout of the group, depending on the API level.
     */
    static void suppressLayout(ViewGroup group, boolean suppress) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            group.suppressLayout(suppress);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            suppressLayoutLegacy(group, suppress);
        } else {
            LegacyLayoutSuppressor.suppressLayout(group, suppress);
        }
    }
}
