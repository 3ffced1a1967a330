/*
 * Supplies an Executor from ExecutorFactory.create and rejects a null result with a fixed message.
 * The provider itself is a single instance that a holder class creates on first use.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorProvider2 implements TypedSource<Executor> {
    public static ExecutorProvider2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static Executor provideExecutor() {
        return Preconditions3.requireNonNullWithMessage(ExecutorFactory.create(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Executor get() {
        // Every get call asks the factory again instead of caching a result.
        return provideExecutor();
    }

    private static final class InstanceHolder {
        /**
         * Created when getInstance first touches InstanceHolder, under the JVM's
         * class-initialisation lock.
         */
        private static final ExecutorProvider2 INSTANCE = new ExecutorProvider2();
    }
}
