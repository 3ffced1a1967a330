/*
 * Hands back the Application produced by passing the module's a() result through g83.d.
 */
package unnamed;

import android.app.Application;

public final class ApplicationProvider implements id3 {

    public static Application provideApplication(e7 module) {
        return g83.d(module.a());
    }
}
