/*
 * Immutable holder for ConfigOptions, built through the nested Builder. Without setConfig, the
 * built instance holds null.
 */
package unnamed;

public final class ServiceConfig {

    static {
        // Builds one instance with null options when the class loads; the result is not kept.
        new Builder().build();
    }

    private final ConfigOptions config;

    public static final class Builder {
        private ConfigOptions config = null;

        Builder() {}

        public Builder setConfig(ConfigOptions config) {
            this.config = config;
            return this;
        }

        public ServiceConfig build() {
            return new ServiceConfig(this.config);
        }
    }

    ServiceConfig(ConfigOptions config) {
        this.config = config;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Field(tag = 1)
    public ConfigOptions getConfig() {
        return this.config;
    }
}
