/*
 * Wraps a camera2 OutputConfiguration together with an optional physical camera id and a shared
 * flag, kept in an OutputConfigState held in the inherited field a. The getter and setter cast a
 * to that state, and b() returns the wrapped configuration after passing an instanceof check to
 * h83.a. l() returns the configuration's surface.
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

import java.util.Objects;

class OutputConfigWrapper2 extends rv2 {

    OutputConfigWrapper2(Surface surface) {
        // Builds a fresh OutputConfiguration around the surface, with no physical camera id and
        // shared false.
        this(new OutputConfigState(new OutputConfiguration(surface)));
    }

    static OutputConfigWrapper2 of(OutputConfiguration outputConfig) {
        return new OutputConfigWrapper2(new OutputConfigState(outputConfig));
    }

    @Override public String a() {
        return ((OutputConfigState) a).physicalCameraId;
    }

    @Override public void c(String physicalCameraId) {
        ((OutputConfigState) a).physicalCameraId = physicalCameraId;
    }

    @Override public Surface l() {
        return ((OutputConfiguration) b()).getSurface();
    }

    @Override
    public Object b() {
        h83.a(a instanceof OutputConfigState);
        return ((OutputConfigState) a).outputConfig;
    }

    OutputConfigWrapper2(Object object) {
        super(object);
    }

    private static final class OutputConfigState {
        final OutputConfiguration outputConfig;
        String physicalCameraId;
        boolean shared;

        OutputConfigState(OutputConfiguration outputConfig) {
            this.outputConfig = outputConfig;
        }

        /**
         * Two states are equal only when the configuration, the shared flag and the camera id all
         * match, and a null id matches only a null id.
         */
        @Override
        public boolean equals(Object object) {
            if (!(object instanceof OutputConfigState)) {
                return false;
            }
            OutputConfigState other = (OutputConfigState) object;
            return Objects.equals(outputConfig, other.outputConfig)
                    && shared == other.shared
                    && Objects.equals(physicalCameraId, other.physicalCameraId);
        }

        @Override
        public int hashCode() {
            int hash = 31 ^ outputConfig.hashCode();
            // Subtraction binds tighter than XOR, so each step is (31 * hash) ^ value. For
            // example, shared true gives (31 * hash) ^ 1, and a null camera id adds (31 * hash) ^
            // 0.
            hash = (hash << 5) - hash ^ (shared ? 1 : 0);
            hash = (hash << 5) - hash ^ (physicalCameraId == null ? 0 : physicalCameraId.hashCode());
            return hash;
        }
    }
}
