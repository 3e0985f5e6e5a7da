/*
 * Checks check-alive requests over UdpConnection and TcpConnection against a CLU simulated in the
 * test: a loopback socket that decrypts the request with AES/CBC under a fixed key and IV and
 * encrypts its reply the same way. The UDP tests check the request text and the reply, and check
 * that a reply without the resp: prefix ends in a receive timeout. The TCP test sends its reply in
 * two writes to check that the pieces are joined before decrypting.
 */
package com.velretec.om.core.network;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velretec.om.core.network.protocol.CheckAliveLuaRequest;
import com.velretec.om.core.network.protocol.CheckAliveRequest;
import com.velretec.om.core.network.protocol.Response;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

/**
 * Check alive (issue 4, job 4) over the core stack: the request goes out AES-encrypted with the
 * project key to UDP 1234 of a CLU on loopback, and only a "resp:" reply counts; over TCP 2001 a
 * reply may arrive in pieces.
 */
class CheckAliveUdpTest {
    /**
     * The same key and IV go into NetworkContext, so the test side and the connection use one
     * cipher.
     */
    private static final byte[] KEY = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] IV = "fedcba9876543210".getBytes(StandardCharsets.US_ASCII);

    /**
     * With PKCS5 padding the ciphertext is a whole number of 16-byte blocks; for example, 20 bytes
     * of text encrypt to 32.
     */
    private static byte[] aes(int mode, byte[] data) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return c.doFinal(data);
    }

    /** Answers one datagram with the given reply text; returns the request text it got. */
    private static Thread answerOnce(DatagramSocket clu, String reply, String[] received) {
        Thread t = new Thread(() -> {
            try {
                DatagramPacket p = new DatagramPacket(new byte[2048], 2048);
                clu.receive(p);
                // Only the received length is copied: decrypting the whole 2048-byte buffer would
                // take in its unused bytes.
                byte[] data = new byte[p.getLength()];
                System.arraycopy(p.getData(), 0, data, 0, data.length);
                received[0] = new String(aes(Cipher.DECRYPT_MODE, data), StandardCharsets.UTF_8);
                // The request reads req:<address>:<session>:..., so f[2] is the session id, which
                // the reply echoes through %s; a request with fewer fields gives an empty string.
                String[] f = received[0].split(":");
                byte[] out = aes(Cipher.ENCRYPT_MODE, String.format(reply, f.length > 2 ? f[2] : "").getBytes());
                clu.send(new DatagramPacket(out, out.length, p.getSocketAddress()));
            } catch (Exception e) {
                // A failure is stored in received, so the assertion on the request text shows it.
                received[0] = "error " + e;
            }
        });
        t.start();
        return t;
    }

    @Test
    void checkAliveIsEncryptedAndAnsweredBySerial() throws Exception {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        try (DatagramSocket clu = new DatagramSocket(new InetSocketAddress("127.0.0.9", Protocol.CLU_UDP.port))) {
            // The three-second timeout ends receive in the answering thread if no request arrives,
            // so join does not hang.
            clu.setSoTimeout(3000);
            String[] received = new String[1];
            // %s becomes the request's session id, and the reply ends in :00a1b2c3, which the last
            // assertion checks.
            Thread t = answerOnce(clu, "resp:127.0.0.9:%s:00a1b2c3", received);
            NetworkContext context = new NetworkContext(local, KEY, IV);
            UdpConnection connection = new UdpConnection(
                    new ConnectionInfo(local, InetAddress.getByName("127.0.0.9"), Protocol.CLU_UDP), context);
            CheckAliveLuaRequest request = new CheckAliveLuaRequest(local);
            connection.send(request);
            Response response = connection.receive(request.getExpResponse());
            // Joining before the assertions makes sure the thread has finished writing
            // received[0].
            t.join();
            connection.close();

            // The request names the local address as plain text, without InetAddress's "/" prefix.
            assertTrue(received[0].matches("req:127\\.0\\.0\\.1:[0-9a-f]+:checkAlive\\(\\)"), received[0]);
            assertTrue(new String(response.getData()).endsWith(":00a1b2c3"));
        }
    }

    @Test
    void replyWithoutRespPrefixIsNotAccepted() throws Exception {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        try (DatagramSocket clu = new DatagramSocket(new InetSocketAddress("127.0.0.9", Protocol.CLU_UDP.port))) {
            clu.setSoTimeout(3000);
            // The reply echoes the session id but starts with error:, so receive must not accept
            // it and times out.
            Thread t = answerOnce(clu, "error:%s", new String[1]);
            UdpConnection connection = new UdpConnection(
                    new ConnectionInfo(local, InetAddress.getByName("127.0.0.9"), Protocol.CLU_UDP),
                    new NetworkContext(local, KEY, IV));
            CheckAliveLuaRequest request = new CheckAliveLuaRequest(local);
            connection.send(request);
            assertThrows(SocketTimeoutException.class, () -> connection.receive(request.getExpResponse()));
            t.join();
            connection.close();
        }
    }

    @Test
    void tcpReplyArrivingInTwoPiecesIsDecryptedWhole() throws Exception {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        // Port 0 picks a free port with a backlog of one, and the client socket connects to
        // getLocalPort().
        try (ServerSocket clu = new ServerSocket(0, 1, local)) {
            Thread t = new Thread(() -> {
                try (Socket s = clu.accept()) {
                    byte[] in = new byte[2048];
                    // The request is decrypted from the bytes that one read call returned, and
                    // f[2] is its session id.
                    String[] f = new String(aes(Cipher.DECRYPT_MODE, Arrays.copyOf(in, s.getInputStream().read(in)))).split(":");
                    byte[] out = aes(Cipher.ENCRYPT_MODE, ("resp_check_alive:" + f[2]).getBytes());
                    // The first write is one 16-byte AES block; the rest follows after a 300 ms
                    // pause, so receive has to gather both pieces before it can decrypt.
                    s.getOutputStream().write(out, 0, 16);
                    s.getOutputStream().flush();
                    Thread.sleep(300);
                    s.getOutputStream().write(out, 16, out.length - 16);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            t.start();
            NetworkContext context = new NetworkContext(local, KEY, IV);
            TcpConnection connection = new TcpConnection(new Socket(local, clu.getLocalPort()),
                    new ConnectionInfo(local, local, Protocol.CLU_TCP), context);
            CheckAliveRequest request = new CheckAliveRequest(local);
            connection.send(request);
            Response response = connection.receive(request.getExpResponse());
            t.join();
            connection.close();

            assertTrue(new String(response.getData()).startsWith("resp_check_alive:"));
        }
    }
}
