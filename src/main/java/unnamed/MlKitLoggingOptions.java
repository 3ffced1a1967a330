/*
 * Value object holding a library name, a Firelog flag and an event type, with equality, hashing
 * and text built from those three fields. It compares against any Config through its getters, so
 * an instance of another Config class with the same three values counts as equal.
 */
package unnamed;

final class MlKitLoggingOptions extends Config {

    private final String libraryName;
    private final boolean enableFirelog;
    private final int firelogEventType;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Config) {
            Config mlKitLoggingOptions = (Config) obj;
            // libraryName must be non-null, since both equals and hashCode call methods on it
            // directly.
            if (libraryName.equals(mlKitLoggingOptions.getLibraryName()) && enableFirelog == mlKitLoggingOptions.isEnableFirelog() && firelogEventType == mlKitLoggingOptions.getFirelogEventType()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Multiply-xor scheme with 1000003, mapping true to 1231 and false to 1237, the same pair
        // Boolean.hashCode uses.
        return ((((libraryName.hashCode() ^ 1000003) * 1000003) ^ (true != enableFirelog ? 1237 : 1231)) * 1000003) ^ firelogEventType;
    }

    @Override
    public final String toString() {
        String name = libraryName;
        boolean firelog = enableFirelog;
        int eventType = firelogEventType;
        return "MLKitLoggingOptions{libraryName=" + name + ", enableFirelog=" + firelog + ", firelogEventType=" + eventType + "}";
    }

    MlKitLoggingOptions(String libraryName, boolean enableFirelog, int firelogEventType, LoggingOptionsAccessTag tag) {
        this.libraryName = libraryName;
        this.enableFirelog = enableFirelog;
        this.firelogEventType = firelogEventType;
    }

    @Override
    public final int getFirelogEventType() {
        return firelogEventType;
    }

    @Override
    public final String getLibraryName() {
        return libraryName;
    }

    @Override
    public final boolean isEnableFirelog() {
        return enableFirelog;
    }
}
