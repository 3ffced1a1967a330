/*
 * Static helpers for camera Config objects: one checks whether two option priorities match, and
 * the other merges two configs into a new OptionsBundle.
 */
package unnamed;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.Config.Option;
import androidx.camera.core.impl.Config.OptionPriority;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;

public final class OptionsUtil {
    public static boolean isCompatible(OptionPriority priority1,
                                OptionPriority priority2) {
        // True only when both priorities are ALWAYS_OVERRIDE or both are REQUIRED; any other pair,
        // such as REQUIRED with ALWAYS_OVERRIDE, gives false.
        return (priority1 == OptionPriority.ALWAYS_OVERRIDE
                && priority2 == OptionPriority.ALWAYS_OVERRIDE)
                || (priority1 == OptionPriority.REQUIRED
                && priority2 == OptionPriority.REQUIRED);
    }

    public static Config mergeOptions(Config baseConfig,
                                      Config oldConfig) {
        // With both configs null, the result comes from OptionsBundle.J, and no mutable bundle is
        // created.
        if (baseConfig == null && oldConfig == null) {
            return OptionsBundle.J();
        }

        MutableOptionsBundle mergedOptions;
        // oldConfig's options are copied first and baseConfig's are written over them afterwards,
        // so p decides how an option present in both is resolved.
        if (oldConfig != null) {
            mergedOptions = MutableOptionsBundle.N(oldConfig);
        } else {
            mergedOptions = MutableOptionsBundle.M();
        }

        if (baseConfig != null) {
            for (Option opt : baseConfig.c()) {
                mergedOptions.p(
                        opt,
                        baseConfig.e(opt),
                        baseConfig.a(opt));
            }
        }
        return OptionsBundle.K(mergedOptions);
    }
}
