/*
 * Keeps one Commons Pool per ConnectionInfo, created lazily on the first request for that
 * endpoint, and lends connections from it. Each getConnection must be paired with
 * returnConnection, which finds the pool again through the connection's own ConnectionInfo. close
 * shuts down every registered pool. The map is concurrent and registration uses putIfAbsent, so
 * two threads racing to create the first pool for one endpoint end up sharing a single pool.
 */
package com.velretec.om.core.network;

import java.text.MessageFormat;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.pool2.impl.GenericObjectPool;
import org.apache.commons.pool2.impl.GenericObjectPoolConfig;
import org.apache.log4j.Logger;

public class ConnectionPool {

    private INetworkContext networkContext;
    /**
     * Keyed by ConnectionInfo, so lookups depend on its equals and hashCode matching for the same
     * endpoint.
     */
    private ConcurrentHashMap<ConnectionInfo, GenericObjectPool<IConnection>> connectionPools;
    private Logger logger;

    public ConnectionPool(INetworkContext networkContext) {
        this.logger = Logger.getLogger(ConnectionPool.class);
        this.connectionPools = new ConcurrentHashMap<>();
        this.networkContext = networkContext;
    }

    public IConnection getConnection(ConnectionInfo connectionInfo) throws Exception {
        logBorrowing(connectionInfo);
        // A null ConnectionInfo is still logged, then yields null without touching any pool.
        if (connectionInfo != null) {
            GenericObjectPool<IConnection> connectionPool = connectionPools.get(connectionInfo);
            if (connectionPool == null) {
                GenericObjectPoolConfig<IConnection> poolConfig = new GenericObjectPoolConfig<>();
                poolConfig.setMinIdle(1); // at least one connection will be create at pool
                poolConfig.setMaxIdle(1); // max 1 ideal objects can be in pool
                poolConfig.setMaxTotal(3); // max 3 connection to gateway will be opened in pool
                poolConfig.setTestOnBorrow(true); // validation object will by performed on borrow
                // With these limits, a fourth concurrent borrower waits, and at most one idle
                // connection is kept after returns.
                connectionPool = new GenericObjectPool<IConnection>(
                        new ConnectionFactory(connectionInfo, networkContext), poolConfig);
                // One connection is created eagerly before the pool is registered, so a failing
                // create throws here and leaves no pool in the map.
                connectionPool.addObject();
                GenericObjectPool<IConnection> existingPool = connectionPools.putIfAbsent(connectionInfo, connectionPool);
                if (existingPool != null) {
                    // The losing thread closes its own pool, which also discards the connection it
                    // just created.
                    connectionPool.close(); // a pool for this connection info is already registered
                    connectionPool = existingPool;
                }
            }
            // Waits up to 2000 ms for a free connection when all three are lent out, and throws if
            // none becomes free. Connections that fail validation on borrow are destroyed instead
            // of being handed out.
            IConnection connection = connectionPool.borrowObject(2000);
            logBorrowed(connection);
            return connection;
        }
        return null;
    }

    public void returnConnection(IConnection connection) {
        if (connection != null) {
            // The pool is found by the connection's own info. If no pool matches, the connection
            // is left as it is and nothing is logged.
            GenericObjectPool<IConnection> connectionPool = connectionPools.get(connection.getConnectionInfo());
            if (connectionPool != null) {
                connectionPool.returnObject(connection);
                logReturned(connection);
            }
        }
    }

    @SuppressWarnings("unused")
    public void close() {
        if (connectionPools != null) {
            for (GenericObjectPool<IConnection> connectionPool : connectionPools.values()) {
                if (connectionPool != null) {
                    connectionPool.close();
                }
            }
        }
    }

    private void logBorrowing(ConnectionInfo connectionInfo) {
        if (logger.isDebugEnabled()) {
            String logTemplate = "Connection borrowing {0}";
            logger.debug(MessageFormat.format(logTemplate, connectionInfo));
        }
    }

    private void logBorrowed(IConnection connection) {
        if (logger.isDebugEnabled()) {
            String logTemplate = "Connection borrowed id={0}, {1}"; // id is used to identify connection instance on logs
            String connectionId = String.valueOf(System.identityHashCode(connection));
            logger.debug(MessageFormat.format(logTemplate, connectionId, connection.getConnectionInfo()));
        }
    }

    private void logReturned(IConnection connection) {
        if (logger.isDebugEnabled()) {
            String logTemplate = "Connection returned id={0}, {1}"; // id is used to identify connection instance on logs
            String connectionId = String.valueOf(System.identityHashCode(connection));
            logger.debug(MessageFormat.format(logTemplate, connectionId, connection.getConnectionInfo()));
        }
    }

}
