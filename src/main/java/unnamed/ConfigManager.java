package unnamed;

public final class ConfigManager {

    private static ConfigManager instance;

    private static final SyncSettings DEFAULT_CONFIG = new SyncSettings(0, false, false, 0, 0);
    private volatile SyncSettings config;

    private ConfigManager() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * Unsynchronized read that returns null until updateConfig has run once.
     */
    public SyncSettings getConfig() {
        return config;
    }

    // A null config resets to the default; otherwise only a config with a higher count replaces the current one.
    public synchronized final void updateConfig(SyncSettings newConfig) {
        if (newConfig == null) {
            this.config = DEFAULT_CONFIG;
        } else {
            // A config with an equal count does not replace the current one.
            if (this.config == null || this.config.getCount() < newConfig.getCount()) {
                this.config = newConfig;
            }
        }
    }

}
