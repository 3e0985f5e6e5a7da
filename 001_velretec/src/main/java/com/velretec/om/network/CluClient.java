package com.velretec.om.network;

import com.velretec.om.AppPaths;
import com.velretec.om.CommLog;
import com.velretec.om.cipher.Cipher2;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.utils.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;

import org.apache.log4j.Logger;

/**
 * Client that can connect to CLU and perform actions on it. It can send a command to a dedicated CLU or broadcast to
 * all devices on the local network.
 */
public class CluClient
{
    /* Config parameters */
    public static final String TIMEOUT_REPLY = "timeout";
    /**
     * Boxed Integer; it is unboxed wherever an int timeout is needed.
     */
    public static final Integer SOCKET_TIMEOUT_MS = 20000;

    /**
     * Maximum size of data that we can receive at once.
     */
    private static final int BUFFER_SIZE = 2100;

    /**
     * Created lazily by openSocket and reused by every send and receive until close.
     */
    private DatagramSocket socket;
    private InetAddress address;
    private int port;
    private Cipher2 cipher;
    private boolean encrypted = true;

    private final static Logger log = Logger.getLogger(CluClient.class);

    public CluClient(Cipher2 cipher)
    {
        this.cipher = cipher;
    }

    /**
     * Binds an ephemeral port on the selected interface, and replies must come back to that port.
     * Only the first call creates the socket. Later changes of the selected interface do not
     * rebind it.
     */
    private void openSocket() throws SocketException
    {
        if (socket == null)
        {
            InetAddress selectedAddress = NetworkUtils.getLocalInetAddress();
            if (selectedAddress == null)
            {
                throw new SocketException(
                    "Failed to create socket. Could not retrieve address from currently selected network interface");
            }
            socket = new DatagramSocket(0, selectedAddress);
            // 20000 ms is the default receive timeout; setSoTimeout can change it.
            socket.setSoTimeout(SOCKET_TIMEOUT_MS);
        }
    }

    public void setAddress(InetAddress address)
    {
        this.address = address;
    }

    public InetAddress getAddress()
    {
        return address;
    }

    public void setPort(int port)
    {
        this.port = port;
    }

    public int getPort()
    {
        return port;
    }

    /**
     * Sends a collection of bytes to the configured address. Encrypts the data if needed.
     *
     * @param bytes message to be sent
     * @throws IOException when can not open socket or send packet
     */
    private void sendBytes(byte[] bytes) throws IOException
    {
        openSocket();
        // The packet length comes from the cipher output, which may differ in length from the
        // input.
        byte[] encryptedBytes = cipher.encrypt(bytes, encrypted);
        DatagramPacket packet = new DatagramPacket(encryptedBytes, encryptedBytes.length, address, port);
        socket.setBroadcast(true);
        socket.send(packet);
        // The log shows the plaintext bytes, not the encrypted ones actually sent.
        if (AppPaths.isCommLogEnabled())
        {
            String srcHost = socket.getLocalAddress().getHostAddress();
            String dstHost = getAddress().getHostAddress();
            String header = CommLog.formatOutgoing(srcHost, socket.getLocalPort(), dstHost, getPort());
            log.debug(header + CommLog.decodeUtf8(bytes));
        }
    }

    /**
     * Send a {@link CLUCommand} to a dedicated CLU. Appends CRLF to the content.
     *
     * @param command {@link CLUCommand}
     * @throws IOException when can not open socket or send packet
     */
    public void sendCommand(CLUCommand command) throws IOException
    {
        openSocket();
        // Two bytes, CR and LF, are appended after the command bytes.
        byte[] bytes = concatenate(command.getCommand(), "\r\n");
        socket.setBroadcast(false);
        sendBytes(bytes);
    }

    /**
     * The command bytes go out unchanged, with no CRLF appended.
     */
    protected void sendRawCommand(CLUCommand command, boolean userBroadcast) throws IOException
    {
        openSocket();
        byte[] bytes = command.getCommand();
        socket.setBroadcast(false);
        sendBytes(bytes);
    }

    /**
     * Broadcasts a given command to all devices on the local network.
     *
     * @param command {@link CLUCommand}
     * @throws IOException when can not open socket or send packet
     */
    public void broadcastCommand(CLUCommand command) throws IOException
    {
        openSocket();
        // The broadcast address of the chosen network interface stays configured afterwards, so later sendCommand calls on this
        // client also go there until setAddress is called.
        setAddress(CommandEncoder.getBroadcastAddress());
        // Send failures are logged and swallowed. Only openSocket and address resolution can still
        // throw to the caller.
        try
        {
            byte[] bytes = concatenate(command.getCommand(), "\r\n");
            socket.setBroadcast(true);
            sendBytes(bytes);
        }
        catch(Exception e)
        {
            log.warn("Error while sending command through broadcast. Command: "
                + command + " Address: " + getAddress() + "\n" + e.toString());
        }
    }

    /**
     * Receives raw bytes and converts them to UTF-8 string.
     *
     * @return String response or "timeout" if socket timed out
     * @throws IOException when can not receive data
     */
    public String receiveText() throws IOException
    {
        // A timeout comes back as the text "timeout" rather than an exception, so it cannot be
        // told apart from a device reply with that exact text.
        return new String(receiveRawBytes(), Charset.forName("UTF-8"));
    }

    /**
     * Receives a response via {@link #receiveBytes()} and converts it to UTF-8 string.
     *
     * @return String response
     * @throws IOException when can not receive data or socket timed out
     */
    public String receiveReplyText() throws IOException
    {
        // Unlike receiveText, a timeout propagates here as SocketTimeoutException.
        return new String(receiveBytes(), Charset.forName("UTF-8"));
    }

    private byte[] receiveRawBytes() throws IOException
    {
        openSocket();
        // A datagram longer than 2100 bytes is cut to 2100 and the rest is discarded.
        byte[] buf = new byte[2100];
        DatagramPacket incomingPacket = new DatagramPacket(buf, buf.length);
        byte[] value;
        try
        {
            socket.receive(incomingPacket);
            // Only the received length is copied. The rest of the buffer is unused space.
            byte[] fromClient = new byte[incomingPacket.getLength()];
            System.arraycopy(incomingPacket.getData(), 0, fromClient, 0, incomingPacket.getLength());
            value = cipher.decrypt(fromClient, encrypted);

            if (AppPaths.isCommLogEnabled())
            {
                String srcHost = socket.getLocalAddress().getHostAddress();
                String dstHost = getAddress().getHostAddress();
                String header = CommLog.formatIncoming(srcHost, socket.getLocalPort(), dstHost, incomingPacket.getPort());
                log.debug(header + CommLog.decodeUtf8(value));
            }
        }
        catch(SocketTimeoutException e)
        {
            value = TIMEOUT_REPLY.getBytes();
        }
        return value;
    }

    /**
     * Delegates receiving a packet to {@link #receiveResponse()} and returns its packet value.
     *
     * @return byte[] response
     * @throws IOException when can not receive data
     */
    public byte[] receiveBytes() throws IOException
    {
        return receiveResponse().getData();
    }

    /**
     * Receives a datagram. Logs it when the communication log is enabled.
     *
     * @return {@link CluResponse} which holds information about received datagram
     * @throws IOException when can not receive data
     */
    public CluResponse receiveResponse() throws IOException
    {
        // Each call reads one datagram and keeps the sender's address. After a broadcast, calling
        // it repeatedly collects replies from several devices until the timeout throws.
        openSocket();
        byte[] buf = new byte[BUFFER_SIZE];
        DatagramPacket incomingPacket = new DatagramPacket(buf, buf.length);

        socket.receive(incomingPacket);
        byte[] fromClient = new byte[incomingPacket.getLength()];
        System.arraycopy(incomingPacket.getData(), 0, fromClient, 0, incomingPacket.getLength());
        byte[] rawMessage = cipher.decrypt(fromClient, encrypted);

        if (AppPaths.isCommLogEnabled())
        {
            String srcHost = socket.getLocalAddress().getHostAddress();
            String dstHost = getAddress().getHostAddress();
            String header = CommLog.formatIncoming(srcHost, socket.getLocalPort(), dstHost, incomingPacket.getPort());
            log.debug(header + CommLog.decodeUtf8(rawMessage));
        }
        CluResponse response = new CluResponse(this);
        response.setData(rawMessage);
        response.setAddress(incomingPacket.getAddress());
        return response;
    }

    /**
     * Sets timeout on receiving data, can not be less than 0.
     *
     * @param value timeout in milis, 0 means no timeout - receiving forever
     */
    public void setSoTimeout(int value)
    {
        // Opening the socket here lets a timeout be set before the first send. Failure to open is
        // only logged. A negative value makes DatagramSocket throw IllegalArgumentException, which
        // is not caught.
        try
        {
            openSocket();
            if (socket != null)
            {
                socket.setSoTimeout(value);
            }
        }
        catch(SocketException e)
        {
            log.error("Error while setting \"timeout\"", e);
        }
    }

    public void close()
    {
        // The field keeps the closed socket, so openSocket will not create a new one. This client
        // cannot send or receive after close.
        if (socket != null)
        {
            socket.close();
        }
    }

    /**
     * Replaces the cipher used for encrypting and decrypting packets.
     *
     * @param cipher AES cipher to be used
     */
    public void setCipher(Cipher2 cipher)
    {
        this.cipher = cipher;
    }

    /**
     * Helper method for concatenating String and byte arrays into byte arrays. Arguments of any other type
     * are skipped.
     *
     * @param obj variable length of array of objects to be concatenated
     * @return byte[] of concatenated objects
     */
    public static byte[] concatenate(Object... obj)
    {
        // Strings are written as UTF-8 and byte arrays as they are. For example, the bytes {0x41}
        // followed by "\r\n" give 3 bytes.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        for (Object anObj : obj)
        {
            try
            {

                if (anObj instanceof String)
                {
                    String o = (String) anObj;
                    outputStream.write(o.getBytes("UTF-8"));
                }
                else if (anObj instanceof byte[])
                {
                    byte[] o = (byte[]) anObj;
                    outputStream.write(o);
                }
                else
                {
                    new IllegalArgumentException("Passed illegal argument to concatenate objects to bytes array. "
                        + "Should be: String or byte[]");
                }
            }
            catch(IOException e)
            {
                log.error("IO exception while concatenate objects to bytes array", e);
            }
        }
        return outputStream.toByteArray();
    }

    /**
     * Passed to every encrypt and decrypt call; the default is true.
     */
    public void setEncrypted(boolean state)
    {
        encrypted = state;
    }
}
