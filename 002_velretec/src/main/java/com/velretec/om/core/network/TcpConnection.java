/*
 * Carries request and response traffic over one TCP socket, which is either opened here to the
 * remote address and protocol port or taken from the caller. send encrypts the request bytes with
 * the context's encryption client and writes them. receive reads chunks into a buffer until the
 * bytes so far decrypt, then checks the result against the expected response and keeps reading
 * past messages it does not accept. The expected response's timeout is applied both as the socket
 * read timeout and as an elapsed-time check between reads. close releases the streams and socket
 * once, and isClosed also notices a socket closed elsewhere.
 */
package com.velretec.om.core.network;

import com.velretec.om.core.network.protocol.ExpResponse;
import com.velretec.om.core.network.protocol.Request;
import com.velretec.om.core.network.protocol.Response;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.log4j.Logger;

public class TcpConnection implements IConnection {

    private final ConnectionInfo connectionInfo;
    private final Socket socket;
    private final DataOutputStream socketOutput;
    private final DataInputStream socketInput;
    private final IEncryptionClient encryptionClient;
    private boolean closed = false;
    private final Logger logger = Logger.getLogger(TcpConnection.class);

    public TcpConnection(ConnectionInfo connectionInfo, INetworkContext networkContext) throws IOException {
        this(null, connectionInfo, networkContext);
    }

    public TcpConnection(Socket socket, ConnectionInfo connectionInfo, INetworkContext networkContext) throws IOException {
        this.connectionInfo = connectionInfo;
        // A new socket gets DEFAULT_TIMEOUT as both its read timeout and its connect timeout; a
        // socket passed in keeps its own timeout until the first receive.
        if (socket == null) { // No socket given, open a new one
            this.socket = new Socket();
            setTimeout(DEFAULT_TIMEOUT);
            this.socket.connect(new InetSocketAddress(connectionInfo.getRemoteAddress(),
                    connectionInfo.getProtocol().port), DEFAULT_TIMEOUT);
        } else {
            this.socket = socket;
        }
        encryptionClient = networkContext.getEncryptionClient();
        socketInput = new DataInputStream(this.socket.getInputStream());
        socketOutput = new DataOutputStream(this.socket.getOutputStream());
    }

    @Override
    public void send(Request request) throws IOException {
        try {
            byte[] dataBytes = request.getData();
            dataBytes = encryptionClient.encrypt(dataBytes);
            // The ciphertext is written with no length prefix; receiveAndValidate finds the end of
            // a message by whether the bytes so far decrypt.
            socketOutput.write(dataBytes);
        } finally {
            // Logging sits in finally, so a send is recorded even when the write throws; it logs
            // the plaintext request bytes, not the ciphertext.
            CommLog.logSend(
                    this.getClass(),
                    socket.getLocalAddress(), socket.getLocalPort(),
                    connectionInfo.getRemoteAddress(), connectionInfo.getProtocol().port,
                    request.getData(), true);
        }
    }

    @Override
    public Response receive(ExpResponse expResponse) throws IOException {
        // The socket read timeout is set to the expected response's timeout, so any single
        // blocking read fails with SocketTimeoutException after that long.
        setTimeout(expResponse.getTimeout());
        byte[] receiveData = receiveAndValidate(expResponse);
        // The remote port and address come from connectionInfo, because a TCP peer is fixed for
        // the socket's lifetime.
        return new Response(connectionInfo.getProtocol().port, connectionInfo.getRemoteAddress(), receiveData);
    }

    private void setTimeout(int timeoutToSet) throws SocketException {
        int currentTimeout = socket.getSoTimeout();
        if (currentTimeout != timeoutToSet) {
            socket.setSoTimeout(timeoutToSet);
            logger.trace(String.format("Timeout changed from %d to %d", currentTimeout, timeoutToSet));
        }
    }

    /**
     * Example with a 1000 ms timeout and a 32-byte ciphertext that arrives as 20 bytes and then
     * 12. Decrypting the first 20 bytes fails because they are not a whole number of AES blocks,
     * so decrypt returns an empty array and the loop reads again. At 32 bytes decryption succeeds,
     * the buffer is cleared and the plaintext is returned if it is valid. An invalid message is
     * logged and dropped, and reading continues until more than 1000 ms have passed.
     */
    private byte[] receiveAndValidate(ExpResponse expResponse) throws IOException {
        byte[] receiveData;
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        long startTime = System.currentTimeMillis();
        while (true) {
            long stopTime = System.currentTimeMillis();
            long currTime = stopTime - startTime;
            // The elapsed check runs only between reads, so the total wait can exceed the timeout
            // by up to one read timeout.
            if (currTime > expResponse.getTimeout()) {
                throw new SocketTimeoutException();
            }
            received.write(receiveFromSocket(expResponse));
            receiveData = encryptionClient.decrypt(received.toByteArray());
            // With NoEncryption any non-empty chunk passes straight through, so each read is
            // treated as a whole message.
            if (receiveData.length == 0) {
                continue; // only part of the encrypted message has arrived yet
            }
            // Bytes are cleared only after a successful decrypt, so a partial ciphertext is kept
            // and extended by the next read.
            received.reset();
            CommLog.logReceive(
                    this.getClass(),
                    socket.getLocalAddress(), socket.getLocalPort(),
                    connectionInfo.getRemoteAddress(), connectionInfo.getProtocol().port,
                    receiveData, true);
            if (expResponse.isValid(receiveData)) {
                return receiveData;
            }
        }
    }

    private byte[] receiveFromSocket(ExpResponse expResponse) throws IOException {
        // The buffer size caps one read. read may return fewer bytes, and the copy trims the
        // result to the count actually read; -1 means the peer closed the stream.
        byte[] buffer = new byte[expResponse.getBufferSize()];
        int numberOfBytes = socketInput.read(buffer);
        if (numberOfBytes < 0) throw new java.io.EOFException("Connection closed by " + connectionInfo.getRemoteAddress());
        byte[] receiveData = new byte[numberOfBytes];
        System.arraycopy(buffer, 0, receiveData, 0, numberOfBytes);
        return receiveData;
    }

    @Override
    public ConnectionInfo getConnectionInfo() {
        return connectionInfo;
    }

    public void close() {
        // Each resource is closed in its own try so that one failure does not leave the others
        // open; the flag makes later calls no-ops.
        if (!closed) {
            if (socketInput != null) {
                try {
                    socketInput.close();
                } catch (IOException e) {
                    logger.error(e.getMessage(), e);
                }
            }
            if (socketOutput != null) {
                try {
                    socketOutput.close();
                } catch (IOException e) {
                    logger.error(e.getMessage(), e);
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    logger.error(e.getMessage(), e);
                }
            }
            closed = true;
        }
    }

    @Override
    public boolean isClosed() {
        // A socket closed by other code is also reported, and the flag is updated to match.
        if (!closed && socket != null) {
            if (socket.isClosed()) {
                closed = true;
            }
        }
        return closed;
    }

}
