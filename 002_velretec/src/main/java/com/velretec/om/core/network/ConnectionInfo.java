/*
 * Names one connection by its local address, remote address and protocol. TcpConnection and
 * UdpConnection open connections from it, and NetworkContext builds one for each connection
 * request. Equality and hashing cover all three fields. Local address and protocol are fixed after
 * construction, while the remote address can be replaced.
 */
package com.velretec.om.core.network;

import java.net.InetAddress;
import java.util.Objects;

public class ConnectionInfo {

    private InetAddress localAddress;
    private InetAddress remoteAddress;
    private Protocol protocol;


    public ConnectionInfo(InetAddress localAddress, InetAddress remoteAddress, Protocol protocol) {
        this.localAddress = localAddress;
        this.remoteAddress = remoteAddress;
        this.protocol = protocol;
    }

    public InetAddress getLocalAddress() {
        return localAddress;
    }

    /**
     * remoteAddress takes part in equals and hashCode, so changing it on an instance already
     * stored in a hash-based collection leaves that instance under its old hash.
     */
    public void setRemoteAddress(InetAddress remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public InetAddress getRemoteAddress() {
        return remoteAddress;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConnectionInfo that = (ConnectionInfo) o;
        // Protocols are compared by identity and addresses by InetAddress.equals.
        return localAddress.equals(that.localAddress) && remoteAddress.equals(that.remoteAddress) && protocol == that.protocol;
    }

    @Override
    public int hashCode() {
        return Objects.hash(localAddress, remoteAddress, protocol);
    }

    @Override
    public String toString() {
        return "ConnectionInfo{" +
                "localAddress=" + localAddress +
                ", remoteAddress=" + remoteAddress +
                ", protocol=" + protocol +
                '}';
    }
}
