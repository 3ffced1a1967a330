/*
 * Casts the options to d6.d.c, then builds a vn5 client from the given context, looper, settings
 * and callbacks, labelled "locationServices".
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

final class LocationServicesClientFactory extends d6.a {
    @Override
    public final d6.f a(Context context, Looper looper, w20 settings, Object options, sa0 connectionCallbacks, en2 failedListener) {
        // Fails for options of any other type.
        d6.d.c noOptions = (d6.d.c) options;
        return new vn5(context, looper, settings, connectionCallbacks, failedListener, "locationServices");
    }
}
