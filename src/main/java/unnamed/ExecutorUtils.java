package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorUtils {
    /**
     * The passed executor is the fallback value for the IO_EXECUTOR lookup.
     */
    public static Executor wrapExecutor(IoThreadConfig config, Executor executor) {
        return config.retrieveOption(IoThreadConfig.IO_EXECUTOR, executor);
    }
}
