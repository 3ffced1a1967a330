package unnamed;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.x;

import java.util.concurrent.Executor;

public interface IoThreadConfig extends x {
    /**
     * Config key for the executor that runs camera I/O work.
     */
    public static final Config.Option<Executor> IO_EXECUTOR = Config.Option.create("camerax.core.io.ioExecutor", Executor.class);
}
