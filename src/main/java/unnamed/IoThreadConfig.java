/*
 * Declares a CameraX config option, keyed "camerax.core.io.ioExecutor", whose value is an
 * Executor.
 */
package unnamed;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ReadableConfig;

import java.util.concurrent.Executor;

public interface IoThreadConfig extends ReadableConfig {
    public static final Config.Option<Executor> IO_EXECUTOR = Config.Option.create("camerax.core.io.ioExecutor", Executor.class);
}
