/*
 * Reports whether the running device's Android SDK level is Nougat or later.
 */
package unnamed;

import android.os.Build;

public final class AndroidVersion {
    static {
        isNougatOrLater();
    }

    public static boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
