/*
 * Sends and receives datagrams through a socket bound to the context's local address on a port the
 * system picks. send encrypts one request into one datagram addressed to the remote address and
 * protocol port. receiveResponse reads and decrypts one datagram, and receive repeats that until a
 * datagram passes the expected response's check or time runs out. Each reply carries its sender's
 * own address and port, so when broadcast is on, answers from several hosts can be told apart.
 */
package com.velretec.om.core.network;

import com.velretec.om.core.network.protocol.ExpResponse;
import com.velretec.om.core.network.protocol.Request;
import com.velretec.om.core.network.protocol.Response;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.log4j.Logger;

public class UdpConnection implements IConnection {

    private final DatagramSocket datagramSocket;
    private final ConnectionInfo connectionInfo;
    private final IEncryptionClient encryptionClient;
    private boolean closed = false;
    private final Logger logger = Logger.getLogger(UdpConnection.class);

    public UdpConnection(ConnectionInfo connectionInfo, INetworkContext networkContext) throws SocketException {
        // Port 0 lets the system choose any free port; the socket is not connected, so it accepts
        // datagrams from any sender.
        this.datagramSocket = new DatagramSocket(new InetSocketAddress(networkContext.getLocalAddress(), 0));
        this.encryptionClient = networkContext.getEncryptionClient();
        this.connectionInfo = connectionInfo;
    }

    public void setBroadcast(Boolean on) throws SocketException {
        datagramSocket.setBroadcast(on);
    }

    @Override
    public void send(Request request) throws IOException {
        byte[] dataBytes = request.getData();
        dataBytes = encryptionClient.encrypt(dataBytes);
        DatagramPacket packetToSend = new DatagramPacket(dataBytes, dataBytes.length,
                connectionInfo.getRemoteAddress(), connectionInfo.getProtocol().port);
        datagramSocket.send(packetToSend);
        // Logging happens only after a successful send, and it records the plaintext bytes.
        CommLog.logSend(
                this.getClass(),
                datagramSocket.getLocalAddress(), datagramSocket.getLocalPort(),
                connectionInfo.getRemoteAddress(), connectionInfo.getProtocol().port,
                request.getData(), true);
    }

    /**
     * Receives a single response
     *
     * @param expResponse {@link ExpResponse}
     * @return response
     */
    public Response receiveResponse(ExpResponse expResponse) throws IOException {
        setTimeout(expResponse.getTimeout());
        // DatagramPacket cuts a datagram longer than the buffer to the buffer size, so
        // getBufferSize must cover the largest expected reply; the copy keeps only the bytes
        // actually received.
        byte[] dataBytes = new byte[expResponse.getBufferSize()];
        DatagramPacket datagram = new DatagramPacket(dataBytes, dataBytes.length);
        datagramSocket.receive(datagram);
        byte[] receivedBytes = new byte[datagram.getLength()];
        System.arraycopy(datagram.getData(), 0, receivedBytes, 0, datagram.getLength());
        // Each datagram is decrypted on its own; with EncryptionClient a failed decrypt yields an
        // empty data array, which is then passed to isValid.
        Response response = new Response(datagram.getPort(), datagram.getAddress(), encryptionClient.decrypt(receivedBytes));
        CommLog.logReceive(
                this.getClass(),
                datagramSocket.getLocalAddress(), datagramSocket.getLocalPort(),
                response.getRemoteAddress(), response.getRemotePort(),
                response.getData(), true);
        return response;
    }

    private void setTimeout(int timeoutToSet) throws SocketException {
        int currentTimeout = datagramSocket.getSoTimeout();
        if (currentTimeout != timeoutToSet) {
            datagramSocket.setSoTimeout(timeoutToSet);
            logger.trace(String.format("Timeout changed from %d to %d", currentTimeout, timeoutToSet));
        }
    }

    /**
     * Loops receiveResponse until valid response or currTime > timeout
     *
     * @param expResponse: response needed
     * @return: response received
     * @throws SocketTimeoutException
     * @throws IOException
     */
    @Override
    public Response receive(ExpResponse expResponse) throws IOException {
        long startTime = System.currentTimeMillis();
        while (true) {
            // Timeout handling, if no valid response was received in time, an exception is thrown
            long stopTime = System.currentTimeMillis();
            long currTime = stopTime - startTime;
            // Each receiveResponse call can itself block for the full timeout, so the loop can run
            // past the timeout by up to one more wait before this check.
            if (currTime > expResponse.getTimeout()) {
                throw new SocketTimeoutException();
            }
            // End of timeout handling

            Response receivedResponse = receiveResponse(expResponse);
            // A datagram that fails the check is dropped, and the loop waits for the next one.
            if (expResponse.isValid(receivedResponse.getData())) {
                return receivedResponse;
            }
        }
    }


    @Override
    public ConnectionInfo getConnectionInfo() {
        return connectionInfo;
    }

    public void close() {
        if (!closed) {
            // Closing the socket makes a receive blocked in another thread fail with
            // SocketException; the flag makes repeated calls no-ops.
            datagramSocket.close();
            closed = true;
        }
    }

    @Override
    public boolean isClosed() {
        // Unlike TcpConnection, this reports only closes made through close().
        return closed;
    }

}
