package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.util.List;

/**
 * Finds a connection for one call. It tries the transmitter's current connection, then the pool,
 * then a new connection on a selected route. Shared fields are read and written only while holding
 * the connectionPool monitor.
 */
final class ConnectionFinder {
    private RouteSelector.RouteSelection routeSelection;
    private final Address2 address;
    private final Transmitter transmitter;
    private final ConnectionPool connectionPool;
    private final Call call;
    private final EventListener2 eventListener;
    private final RouteSelector routeSelector;
    private RealConnection connection;
    private Route nextRoute;
    private boolean canceled;

    ConnectionFinder(Transmitter transmitter, ConnectionPool connectionPool,
                     Address2 address, Call call, EventListener2 eventListener) {
        this.transmitter = transmitter;
        this.connectionPool = connectionPool;
        this.address = address;
        this.call = call;
        this.eventListener = eventListener;
        this.routeSelector = new RouteSelector(address, connectionPool.routeDatabase, call, eventListener);
    }

    /**
     * Looks in the pool up to three times: before route selection, after it, and after connecting.
     * The socket close and listener events always run outside the pool lock.
     */
    private RealConnection findConnection(int connectTimeout, int readTimeout, int writeTimeoutMillis,
                                          int pingIntervalMillis, boolean doExtensiveHealthChecks) throws IOException {
        boolean foundPooledConnection = false;
        RealConnection result = null;
        Route selectedRoute = null;
        Socket releasedSocket = null;
        RealConnection releasedConnection = null;

        synchronized (connectionPool) {
            if (transmitter.isCanceled()) {
                throw new IOException("Canceled");
            }

            // The canceled flag is reset on every attempt, so cancel() only reflects the latest
            // failure.
            canceled = false; // This is a fresh attempt.

            // Attempt to use an already-allocated connection. We need to be careful here because our
            // already-allocated connection may have been restricted from creating new streams.
            releasedConnection = transmitter.connection;
            // A connection barred from new exchanges is detached here. Its socket is closed only
            // after the lock is released.
            releasedSocket = releasedConnection != null && releasedConnection.noNewExchanges
                    ? transmitter.releaseConnectionNoEvents()
                    : null;

            // If the transmitter's connection wasn't released, reuse it.
            if (transmitter.connection != null) {
                result = transmitter.connection;
                // Cleared so no release event fires for a connection that is still being reused.
                releasedConnection = null;
            }

            // Attempt to get a connection from the pool.
            if (result == null) {
                if (connectionPool.transmitterAcquirePooledConnection(address, transmitter, null, false)) {
                    foundPooledConnection = true;
                    result = transmitter.connection;
                } else if (nextRoute != null) {
                    selectedRoute = nextRoute;
                    nextRoute = null;
                } else if (canReuseConnection()) {
                    // Retries the same route only if the old connection had no route failures and
                    // its URL matches this address.
                    selectedRoute = transmitter.connection.route();
                }
            }
        }
        // Closing the socket and calling the listener stay outside the lock, so neither runs while
        // holding the pool monitor.
        NetUtil.closeQuietly(releasedSocket);

        if (releasedConnection != null) {
            eventListener.connectionReleased(call, releasedConnection);
        }
        if (foundPooledConnection) {
            eventListener.connectionAcquired(call, result);
        }
        if (result != null) {
            // If we found an already-allocated or pooled connection, we're done.
            return result;
        }

        // If we need a route selection, make one.
        boolean newRouteSelection = false;
        if (selectedRoute == null) {
            if (routeSelection == null || !routeSelection.hasNext()) {
                newRouteSelection = true;
                // Route selection runs outside the lock. It happens only when there is no pending
                // route and the current selection is used up.
                routeSelection = routeSelector.next();
            }
        }

        List<Route> routes = null;
        synchronized (connectionPool) {
            // Checked again because the call may have been canceled while routes were being
            // selected.
            if (transmitter.isCanceled()) {
                throw new IOException("Canceled");
            }

            if (newRouteSelection) {
                // Now that we have a set of routes, make another attempt at getting a connection from
                // the pool. This could match due to connection coalescing.
                routes = routeSelection.getAll();
                // Passes the full route list so that coalescing can match pooled connections for
                // other hosts.
                if (connectionPool.transmitterAcquirePooledConnection(address, transmitter, routes, false)) {
                    foundPooledConnection = true;
                    result = transmitter.connection;
                }
            }

            if (!foundPooledConnection) {
                if (selectedRoute == null) {
                    selectedRoute = routeSelection.next();
                }

                // Create a connection and remember it as the one being established.
                result = new RealConnection(connectionPool, selectedRoute);
                // Recorded so getCurrentConnection can report the connection while it is still
                // being established.
                connection = result;
            }
        }

        // If we found a pooled connection on the 2nd time around, we're done.
        if (foundPooledConnection) {
            eventListener.connectionAcquired(call, result);
            return result;
        }

        // Connect the new connection.
        result.connect(connectTimeout, readTimeout, writeTimeoutMillis, pingIntervalMillis,
                doExtensiveHealthChecks, call, eventListener);
        // Marks the route as working in the shared route database.
        connectionPool.routeDatabase.connected(result.route());

        Socket socket = null;
        synchronized (connectionPool) {
            // The connect attempt is over, so there is no longer an in-flight connection to
            // report.
            connection = null;
            // Last attempt at connection coalescing.
            if (connectionPool.transmitterAcquirePooledConnection(address, transmitter, routes, true)) {
                // We lost the race! Close the connection we created and return the pooled connection.
                result.noNewExchanges = true;
                socket = result.socket();
                result = transmitter.connection;
                // Keeps the route that just connected so that a retry can use it first.
                nextRoute = selectedRoute;
            } else {
                // Pooled before being attached to the transmitter, both under the same lock.
                connectionPool.put(result);
                transmitter.acquireConnectionNoEvents(result);
            }
        }
        NetUtil.closeQuietly(socket);

        eventListener.connectionAcquired(call, result);
        return result;
    }

    /**
     * Loops until it gets a usable connection. A fresh non-multiplexed connection with
     * successCount 0 is returned without a health check.
     */
    private RealConnection findHealthyConnection(int connectTimeout, int readTimeout,
                                                 int writeTimeoutMillis, int pingIntervalMillis, boolean connectionRetryEnabled,
                                                 boolean doExtensiveHealthChecks) throws IOException {
        while (true) {
            RealConnection candidate = findConnection(connectTimeout, readTimeout, writeTimeoutMillis,
                    pingIntervalMillis, connectionRetryEnabled);

            // If this is a brand new connection, we can skip the extensive health checks.
            synchronized (connectionPool) {
                if (candidate.successCount == 0 && !candidate.isMultiplexed()) {
                    return candidate;
                }
            }

            // Check that the pooled connection is still good. If it isn't, retire it and start again.
            if (!candidate.isHealthy(doExtensiveHealthChecks)) {
                // Marks the connection so the next findConnection releases it instead of reusing
                // it.
                candidate.noNewExchanges();
                continue;
            }

            return candidate;
        }
    }

    /**
     * Callers must hold the connectionPool lock, because the transmitter's connection is read
     * without further locking.
     */
    private boolean canReuseConnection() {
        RealConnection released = transmitter.connection;
        return released != null
                && released.routeFailureCount == 0
                && NetUtil.sameConnection(released.route().address().url(), address.url());
    }

    RealConnection getCurrentConnection() {
        return connection;
    }

    /**
     * Timeouts come from the chain, and the ping interval and retry flag come from the request.
     * Any failure sets canceled, and every IOException leaves as a RouteException.
     */
    public ExchangeCodec execute(Request client,
                                      Interceptor.Chain chain, boolean doExtensiveHealthChecks) {
        int connectTimeout = chain.connectTimeoutMillis();
        int readTimeout = chain.readTimeoutMillis();
        int writeTimeout = chain.writeTimeoutMillis();
        int pingInterval = client.pingIntervalMillis();
        boolean connectionRetry = client.retryOnConnectionFailure();
        try {
            RealConnection healthyConnection = findHealthyConnection(connectTimeout, readTimeout, writeTimeout,
                    pingInterval, connectionRetry, doExtensiveHealthChecks);
            return healthyConnection.newCodec(client, chain);
        } catch (RouteException routeException) {
            cancel();
            throw routeException;
        } catch (IOException e) {
            cancel();
            throw new RouteException(e);
        }
    }

    /**
     * Has a side effect: it may store the transmitter's route in nextRoute, so the next
     * findConnection retries it.
     */
    boolean hasRouteLeft() {
        synchronized (connectionPool) {
            if (nextRoute != null) {
                return true;
            }
            if (canReuseConnection()) {
                nextRoute = transmitter.connection.route();
                return true;
            }
            return (routeSelection != null && routeSelection.hasNext())
                    || routeSelector.hasNext();
        }
    }

    boolean isCanceled() {
        synchronized (connectionPool) {
            return canceled;
        }
    }

    void cancel() {
        synchronized (connectionPool) {
            canceled = true;
        }
    }

}
