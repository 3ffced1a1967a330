/*
 * Supplies one shared camera configuration that holds no options of its own. Every query on it is
 * forwarded to static helpers in CameraConfigOptions and ConfigDefaults, which receive the config
 * itself as their first argument. The instance is created once when the class loads, and
 * getEmptyConfig returns it unchanged.
 */
package unnamed;

import androidx.camera.core.impl.f0;
import androidx.camera.core.impl.i;
import androidx.camera.core.impl.o;
import androidx.camera.core.impl.v;

import java.util.Set;

public class CameraConfigHolder {
    private static final i EMPTY_CONFIG = new EmptyConfig();

    public static i getEmptyConfig() {
        return EMPTY_CONFIG;
    }

    // Config without any options, identified by its own unique object.
    static final class EmptyConfig implements i {
        private final ValueHolder2 identity = ValueHolder2.of(new Object());

        @Override
        public o m() {
            // m() returns the result of v.J() instead of keeping an options object in a field.
            return v.J();
        }

        @Override
        public ValueHolder2 r() {
            return identity;
        }

        @Override
        public Boolean C() {
            return CameraConfigOptions.getBooleanOption(this);
        }

        @Override
        public int G() {
            return CameraConfigOptions.getIntOption(this);
        }

        @Override
        public CaptureController H(CaptureController captureController) {
            // The given controller is passed through to the helper together with this config, and
            // the helper's result is returned.
            return CameraConfigOptions.getOptionOr(this, captureController);
        }

        @Override
        public Object a(o.a option) {
            // The option lookups a, b, c, d, e, g and s all delegate to ConfigDefaults, so their
            // behaviour on an absent option is decided there.
            return ConfigDefaults.retrieveOption(this, option);
        }

        @Override
        public boolean b(o.a option) {
            return ConfigDefaults.containsOption(this, option);
        }

        @Override
        public Set c() {
            return ConfigDefaults.listOptions(this);
        }

        @Override
        public Object d(o.a option, Object defaultValue) {
            return ConfigDefaults.retrieveOptionOrDefault(this, option, defaultValue);
        }

        @Override
        public o.c e(o.a option) {
            return ConfigDefaults.getOptionPriority(this, option);
        }

        @Override
        public Set g(o.a option) {
            return ConfigDefaults.getPriorities(this, option);
        }

        @Override
        public f0 h() {
            return CameraConfigOptions.getCaptureMode(this);
        }

        @Override
        public void q(String prefix, o.b matcher) {
            ConfigDefaults.findOptions(this, prefix, matcher);
        }

        @Override
        public Object s(o.a option, o.c priority) {
            return ConfigDefaults.retrieveOptionWithPriority(this, option, priority);
        }
    }
}
