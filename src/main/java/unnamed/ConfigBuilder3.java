package unnamed;

public final class ConfigBuilder3 {
    private ConfigValue config;

    /**
     * Returns the config held by the given builder.
     */
    static ConfigValue configOf(ConfigBuilder3 wrapper) {
        return wrapper.config;
    }

    /**
     * Sets the config to {@code value}.
     */
    public final ConfigBuilder3 setConfig(ConfigValue value) {
        // Accepts null and returns this builder for chaining.
        this.config = value;
        return this;
    }

    /**
     * Passes this builder itself, so the result can read the config through configOf.
     */
    public final ResultWrapper build() {
        return new ResultWrapper(this, null);
    }
}
