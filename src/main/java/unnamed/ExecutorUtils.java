package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorUtils {
    /**
     * The passed executor is the fallback value for the EXECUTOR_OPTION lookup.
     */
    public static Executor wrapExecutor(ExecutorConfig config, Executor executor) {
        return config.retrieveOption(ExecutorConfig.EXECUTOR_OPTION, executor);
    }
}
