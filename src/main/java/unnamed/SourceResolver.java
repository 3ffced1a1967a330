/*
 * Resolves a name to a Source, each constant carrying a fixed integer code from 0 to 3, read
 * through getCode.
 */
package unnamed;

public interface SourceResolver {

    Source resolve(String name);

    enum Source {

        NONE(0),

        SDK(1),

        GLOBAL(2),

        COMBINED(3);

        Source(int code) {
            this.code = code;
        }

        private final int code;

        public int getCode() {
            return code;
        }
    }
}
