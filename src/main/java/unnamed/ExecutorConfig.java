/*
 * Immutable pair of an int parallelism value and an Executor, compared and hashed on both fields
 * so that equal configs share a hash code. The constructor is package-private, and the nested
 * Builder gathers the fields that build() passes to it. The Builder's addFlags computes
 * parallelism as a bitwise OR of the flags it is given.
 */
package unnamed;

import java.util.concurrent.Executor;

public class ExecutorConfig {
    private final int parallelism;
    private final Executor executor;

    ExecutorConfig(final int parallelism, final Executor executor) {
        this.parallelism = parallelism;
        this.executor = executor;
    }

    public final int getParallelism() {
        return parallelism;
    }

    public final Executor getExecutor() {
        return executor;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof ExecutorConfig)) {
            return false;
        }
        final ExecutorConfig executorConfig = (ExecutorConfig) obj;
        return this.parallelism == executorConfig.parallelism && ObjectUtils.equal(this.executor, executorConfig.executor);
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hashCode(parallelism, executor);
    }

    public static class Builder {

        /**
         * Stays 0 until addFlags is called, and 0 is what build() passes in that case.
         */
        private int parallelism = 0;
        private Executor executor;

        /**
         * Sets the flag value, combined with any additional flags.
         * @return The reference of the object for daisy chaining.
         */
        public Builder addFlags(int primaryFlag, int... configFlags) {
            // Initialize
            parallelism = primaryFlag;

            // A null varargs array leaves parallelism equal to primaryFlag alone.
            if (configFlags != null) {
                // Add flags
                for (int flag : configFlags) {
                    // Each flag is ORed in, so addFlags(1, 2, 4) gives 7 and a repeated flag
                    // changes nothing. A later call to addFlags replaces the earlier value instead
                    // of adding to it.
                    parallelism |= flag;
                }
            }

            return this;
        }

        public ExecutorConfig build() {
            return new ExecutorConfig(parallelism, executor);
        }

    }
}
