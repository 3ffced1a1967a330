/*
 * Keeps one lazily created static ClientCache and returns a client from it for each config, cast
 * to ApiClient. Both methods are synchronized on the class, so the cache is created once.
 */
package unnamed;

public final class SharedClientHolder {

    private static ClientCache client;

    public static synchronized ApiClient getCommonClient(String apiBaseUrl) {
        return getClient(ConfigFactory.createConfig("common"));
    }

    public static synchronized ApiClient getClient(ConfigFactory cfg) {
        if (client == null) {
            client = new ClientCache(null);
        }

        return (ApiClient) client.getOrCreate(cfg);
    }
}
