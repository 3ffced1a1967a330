/*
 * Typed accessors over a camera config s. Each method passes one static key of s to a method of
 * config, most of them along with the caller's value, then casts or unboxes the result. A stored
 * value of another type therefore raises ClassCastException.
 */
package unnamed;

import android.util.Size;

import androidx.camera.core.impl.s;

import java.util.List;

public final class CameraConfigUtils {

    public static int getIntOption(s config, int i) {
        return ((Integer) config.d(s.m, Integer.valueOf(i))).intValue();
    }

    public static Size getSizeOption(s config, Size size) {
        return (Size) config.d(s.o_2, size);
    }

    public static Size getMaxSize(s config, Size size) {
        return (Size) config.d(s.p, size);
    }

    public static List getListOption(s config, List list) {
        return (List) config.d(s.q, list);
    }

    public static int getIntDefault(s config) {
        // Unboxing throws NullPointerException if config.a returns null.
        return ((Integer) config.a(s.k)).intValue();
    }

    public static Size getSizeDefault(s config, Size size) {
        return (Size) config.d(s.n, size);
    }

    public static int getIntOption2(s config, int i) {
        return ((Integer) config.d(s.l, Integer.valueOf(i))).intValue();
    }

    public static boolean hasOption(s config) {
        return config.b(s.k);
    }
}
