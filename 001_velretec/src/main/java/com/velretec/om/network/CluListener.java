package com.velretec.om.network;

import com.velretec.om.AppPaths;
import com.velretec.om.CommLog;
import com.velretec.om.cipher.Cipher2;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.AesCipherUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

import org.apache.log4j.Logger;

/**
 * Listens for messages coming from CLU.
 */
public class CluListener
{
    private final DatagramSocket socket;
    private InetAddress address;
    /**
     * One buffer is reused by every receive. Its 2100 bytes match CluClient, and longer datagrams
     * are cut to that size.
     */
    private final byte[] buffer = new byte[2100];
    private Cipher2 cipher;
    private boolean encrypted = true;

    private static Logger log = Logger.getLogger(CluListener.class);
    /**
     * Stays -1 only until the constructor stores the bound port.
     */
    private int port = -1;

    /**
     * Creates a listener bound to the given port.
     *
     * @param cipher aes cipher key
     * @param port   port to listen
     * @throws SocketException when can not bind
     */
    public CluListener(Cipher2 cipher, int port) throws SocketException
    {
        this.cipher = cipher;
        this.port = port;
        // Binds the given port on all local addresses. receive throws SocketTimeoutException after
        // 20000 ms with no datagram.
        socket = new DatagramSocket(port);
        socket.setSoTimeout(CluClient.SOCKET_TIMEOUT_MS);
    }

    /**
     * Returns port for listener.
     *
     * @return bounded port
     */
    public int getPort()
    {
        return port;
    }

    /**
     * Receives a datagram and cast it to string. If the command was encrypted decrypts it first.
     *
     * @return String result
     * @throws IOException when can not receive message
     */
    public String receive() throws IOException
    {
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        socket.receive(packet);
        address = packet.getAddress();
        // Whether a message is encrypted is decided per sender IP from the project properties, so
        // it can change with every received message.
        encrypted = TreeModel.getInstance().getProjectProperties().isEncyptedClu(address.getHostAddress());
        // Copies only the received length out of the shared buffer.
        byte[] data = new byte[packet.getLength()];
        System.arraycopy(buffer, 0, data, 0, data.length);
        String msg = decode(data);

        if (AppPaths.isCommLogEnabled())
        {
            String srcHost = socket.getLocalAddress().getHostAddress();
            String dstHost = address.getHostAddress();
            String header = CommLog.formatIncoming(srcHost, getPort(), dstHost, packet.getPort());
            log.debug(header + CommLog.stripLineBreaks(msg));
        }

        return msg;
    }

    /**
     * Cast raw byte to a String message.
     *
     * @param byteMsg byte[] message
     * @return String message
     */
    private String decode(byte[] byteMsg)
    {
        // Decodes with the platform default charset, unlike CluClient, which uses UTF-8. An empty
        // decryption result gives an empty string.
        String result = "";
        if (!encrypted)
        {
            result = new String(byteMsg);
        }
        else
        {
            byte[] mess = AesCipherUtils.decrypt(cipher.getKey(), byteMsg, true);
            if (mess.length > 0)
            {
                result = new String(mess);
            }
        }
        return result;
    }

    /**
     * Returns address of last received message.
     *
     * @return last address
     */
    public InetAddress getAddress()
    {
        // Replaced on every receive; null before the first message arrives.
        return address;
    }

    /**
     * Replace project's aes key.
     *
     * @param cipher new aes key
     */
    public void setCipher(Cipher2 cipher)
    {
        this.cipher = cipher;
    }

    public void close()
    {
        socket.close();
    }
}
