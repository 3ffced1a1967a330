/*
 * Fluent builder that turns a capacity and the fixed DEFAULT mode into a SimpleConfigSpec.
 * Capacity stays 0 if setCapacity is never called.
 */
package unnamed;

public final class ConfigBuilder5 {
    private int capacity;
    private final ConfigMode mode = ConfigMode.DEFAULT;

    public final ConfigBuilder5 setCapacity(int n) {
        this.capacity = n;
        return this;
    }

    public final ConfigSpec build() {
        return new SimpleConfigSpec(this.capacity, this.mode);
    }
}
