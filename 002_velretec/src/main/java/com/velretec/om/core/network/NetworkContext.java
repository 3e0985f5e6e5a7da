/*
 * Implements INetworkContext with a local address, a single EncryptionClient, and a ConnectionPool
 * that is given this context. Every public method synchronizes on the instance. TcpConnection and
 * UdpConnection keep the client object they get from this context, so updateEncryptionClient
 * changes the keys for connections already open as well as for later ones.
 */
package com.velretec.om.core.network;

import java.net.InetAddress;

import org.apache.log4j.Logger;

public class NetworkContext implements INetworkContext {

    private InetAddress localAddress;
    private final ConnectionPool connectionPool;
    private final IEncryptionClient encryptionClient;
    private Logger logger = Logger.getLogger(NetworkContext.class);

    public NetworkContext(InetAddress localAddress, byte[] key, byte[] iv) {
        this.localAddress = localAddress;
        this.encryptionClient = new EncryptionClient(key, iv);
        this.connectionPool = new ConnectionPool(this);
    }

    @Override
    public synchronized IEncryptionClient getEncryptionClient() {
        return encryptionClient;
    }

    @Override
    public synchronized InetAddress getLocalAddress() {
        return localAddress;
    }

    @Override
    public synchronized void setLocalAddress(InetAddress localAddress) {
        this.localAddress = localAddress;
    }

    @Override
    public synchronized IConnection getConnection(String remoteAddress, Protocol protocol) throws Exception {
        // The remote host name is resolved here, which may block on a DNS lookup while the context
        // lock is held; an unknown host throws UnknownHostException.
        ConnectionInfo connectionInfo = new ConnectionInfo(getLocalAddress(), InetAddress.getByName(remoteAddress), protocol);
        return connectionPool.getConnection(connectionInfo);
    }

    @Override
    public synchronized void returnConnection(IConnection connection) {
        connectionPool.returnConnection(connection);
    }

    public synchronized void close() {
        if (connectionPool != null) {
            connectionPool.close();
        }
    }

    @Override
    public synchronized void updateEncryptionClient(byte[] newKey, byte[] newIv) {
        encryptionClient.update(newKey, newIv);
    }

}
