/*
 * Shared state for network code: the local address, one encryption client, and pooled connections
 * that are borrowed with getConnection and handed back with returnConnection.
 */
package com.velretec.om.core.network;

import java.net.InetAddress;

public interface INetworkContext {

    IEncryptionClient getEncryptionClient();

    InetAddress getLocalAddress();

    void setLocalAddress(InetAddress localAddress);

    IConnection getConnection(String remoteAddress, Protocol protocol) throws Exception;

    void returnConnection(IConnection connection);

    void updateEncryptionClient(byte[] newKey, byte[] newIv);


}
