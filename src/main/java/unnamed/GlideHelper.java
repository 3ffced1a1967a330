/*
 * Returns Glide's request manager for a Context or a FragmentActivity, cast to
 * GlideRequestManager; the cast throws ClassCastException if Glide supplies another type.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideHelper {

    public static GlideRequestManager getRequestManager(Context context) {
        return (GlideRequestManager) Glide.with(context);
    }

    public static GlideRequestManager getRequestManager(androidx.fragment.app.FragmentActivity activity) {
        return (GlideRequestManager) Glide.with(activity);

    }
}
