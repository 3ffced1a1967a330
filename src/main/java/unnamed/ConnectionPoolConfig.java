/*
 * Wraps a ConnectionPoolDelegate built from an idle-connection limit and keep-alive time; the
 * no-argument form uses 5 and 5 minutes.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class ConnectionPoolConfig {

    final ConnectionPoolDelegate connectionPool;

    public ConnectionPoolConfig() {
        this(5, 5, TimeUnit.MINUTES);
    }

    public ConnectionPoolConfig(int maxIdleConnections, long keepAliveDuration, TimeUnit timeUnit) {
        connectionPool = new ConnectionPoolDelegate(maxIdleConnections, keepAliveDuration, timeUnit);
    }
}
