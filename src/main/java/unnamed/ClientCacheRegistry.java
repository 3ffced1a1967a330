/*
 * Keeps one CacheStore, created on first use and shared by both class-synchronized lookups, which
 * return the ClientCache stored under a key or under a key built from a name.
 */
package unnamed;

public final class ClientCacheRegistry {
   private static CacheStore clientCache;

   public static synchronized ClientCache getCached(ClientKey clientKey) {
      if (clientCache == null) {
        clientCache = new CacheStore(null);
      }

      return (ClientCache)clientCache.get(clientKey);
   }

   public static synchronized ClientCache getCachedByName(String name) {
      ClientKey key = ClientKey.of(name).build();

      return getCached(key);
   }
}
