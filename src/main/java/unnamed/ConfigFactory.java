package unnamed;

/**
 * Base class for a config with a tag, a priority and an enabled flag.
 */
public abstract class ConfigFactory {
    /**
     * Returns the tag of this config.
     */
    public abstract String getTag();

    /**
     * @return the priority of this config.
     */
    public abstract int getPriority();

    /**
     * @return true if this config is enabled, false otherwise.
     */
    public abstract boolean isEnabled();

    /**
     * Returns a builder preset with the tag "common", enabled and priority 1.
     * The given name is not used.
     */
    public static Config createConfig(String featureName) {
        ConfigBuilder configBuilder = new ConfigBuilder();
        configBuilder.setTag("common");
        configBuilder.setEnabled(true);
        configBuilder.setPriority(1);
        // The builder itself is returned as the Config, so callers receive the preset without a
        // separate build step.
        return configBuilder;
    }
}
