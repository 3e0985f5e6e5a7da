/*
 * Commons Pool factory that creates, checks and destroys connections for one ConnectionInfo.
 * create picks TcpConnection for CLU_TCP and UdpConnection for every other protocol.
 * validateObject probes only TCP connections, by sending a check-alive request and waiting for a
 * reply, and treats everything else as valid. destroyObject closes the connection. Each lifecycle
 * event is logged at debug level with the identity hash as an id, so one instance can be followed
 * across log lines.
 */
package com.velretec.om.core.network;

import com.velretec.om.core.network.protocol.CheckAliveRequest;
import com.velretec.om.core.network.protocol.Response;

import java.text.MessageFormat;

import org.apache.commons.pool2.BasePooledObjectFactory;
import org.apache.commons.pool2.PooledObject;
import org.apache.commons.pool2.impl.DefaultPooledObject;
import org.apache.log4j.Logger;

public class ConnectionFactory extends BasePooledObjectFactory<IConnection> {

    /**
     * The endpoint used for every connection this factory creates; the owning pool is keyed by the
     * same value.
     */
    private ConnectionInfo connectionInfo;
    private INetworkContext networkContext;
    private Logger logger;

    public ConnectionFactory(ConnectionInfo connectionInfo, INetworkContext networkContext) {
        this.logger = Logger.getLogger(ConnectionFactory.class);
        this.connectionInfo = connectionInfo;
        this.networkContext = networkContext;
    }

    @Override
    public com.velretec.om.core.network.IConnection create() throws Exception {
        IConnection connection = null;
        // Any protocol other than CLU_TCP, ZIP_GATEWAY_UPD included, gets a UDP connection.
        if (connectionInfo.getProtocol() == Protocol.CLU_TCP) {
            connection = new TcpConnection(connectionInfo, networkContext);
            createLog(connection);
        } else {
            connection = new UdpConnection(connectionInfo, networkContext);
            createLog(connection);
        }
        return connection;
    }

    @Override
    public void destroyObject(PooledObject<IConnection> pooledObject) throws Exception {
        // The base-class call runs first, and then the connection itself is closed.
        super.destroyObject(pooledObject);
        IConnection connection = pooledObject.getObject();
        // Only the two known implementations are closed and logged; any other IConnection is
        // neither closed nor logged.
        if (connection instanceof TcpConnection) {
            ((TcpConnection) connection).close();
            destroyLog(connection);
        } else if (connection instanceof UdpConnection) {
            ((UdpConnection) connection).close();
            destroyLog(connection);
        }
    }

    @Override
    public boolean validateObject(PooledObject<IConnection> pooledObject) {
        IConnection connection = pooledObject.getObject();
        if (connection instanceof TcpConnection) {
            try {
                // A full round trip with a check-alive request built from the local address proves
                // the TCP link still answers. Because the pool tests on borrow, this runs each
                // time a connection is lent.
                CheckAliveRequest request = new CheckAliveRequest(networkContext.getLocalAddress());
                connection.send(request);
                Response response = connection.receive(request.getExpResponse());
                // A null response counts as invalid, the same as an exception.
                if (response != null) {
                    return true;
                }
            } catch (Throwable e) {
                // in case of any error probably connection was close and should be recreated
            }
            // Reached on a null reply or on any Throwable, a timeout included. Returning false
            // makes the pool destroy this connection rather than lend it.
            invalidLog(connection);
            return false;
        } else {
            // UDP connections are never probed and always count as valid.
            return true;
        }
    }

    @Override
    public PooledObject<com.velretec.om.core.network.IConnection> wrap(com.velretec.om.core.network.IConnection iConnection) {
        // A plain DefaultPooledObject lets the pool track borrow and idle state around the
        // connection.
        return new DefaultPooledObject<IConnection>(iConnection);
    }

    private void invalidLog(IConnection connection) {
        if (logger.isDebugEnabled()) {
            String logTemplate = "Connection is not valid id={0}, {1}"; // id is used to identify connection instance on logs
            String connectionId = String.valueOf(System.identityHashCode(connection));
            logger.debug(MessageFormat.format(logTemplate, connectionId, connection.getConnectionInfo()));
        }
    }

    private void createLog(IConnection connection) {
        if (logger.isDebugEnabled()) {
            String logTemplate = "Connection created id={0}, {1}"; // id is used to identify connection instance on logs
            String connectionId = String.valueOf(System.identityHashCode(connection));
            logger.debug(MessageFormat.format(logTemplate, connectionId, connection.getConnectionInfo()));
        }
    }

    private void destroyLog(IConnection connection) {
        if (logger.isDebugEnabled()) {
            String logTemplate = "Connection destroyed id={0}, {1}"; // id is used to identify connection instance on logs
            String connectionId = String.valueOf(System.identityHashCode(connection));
            logger.debug(MessageFormat.format(logTemplate, connectionId, connection.getConnectionInfo()));
        }
    }

}
