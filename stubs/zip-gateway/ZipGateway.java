/*
 * Stand-in for a Z-Wave Z/IP gateway (not product code): DTLS 1.0/1.2 with a pre-shared key on
 * 127.0.0.1, answering the Z/IP commands the get-config wizard sends (Z-Wave pairing tab):
 *   NODE_LIST_GET (0x52 01)          -> NODE_LIST_REPORT: the controller (node 1) and the added nodes
 *   NODE_INFO_CACHED_GET (0x52 03)   -> NODE_INFO_CACHED_REPORT with inclusion (0x34) and S2 (0x9F)
 *   ZIP_INV_NODE_SOLICITATION (0x58 04) -> ZIP_NODE_ADVERTISEMENT with the node's IPv6 address
 *   NODE_ADD (0x34 01)               -> ack, then NODE_ADD_STATUS: a new node (done) after 2 s
 *   NODE_REMOVE (0x34 03)            -> ack, then NODE_REMOVE_STATUS: the last node removed after 2 s
 *   keep-alive (0x23 03)             -> nothing
 * Z/IP packets asking for an acknowledgement get one.
 * Start (JDK 17, BouncyCastle from the local Maven repository, no build step):
 *   BC=~/.m2/repository/org/bouncycastle; java -cp $BC/bcprov-jdk18on/1.82/bcprov-jdk18on-1.82.jar:$BC/bctls-jdk18on/1.82/bctls-jdk18on-1.82.jar:$BC/bcutil-jdk18on/1.82/bcutil-jdk18on-1.82.jar stubs/zip-gateway/ZipGateway.java [port] [pskHex] [identity]
 * Defaults: port 41230 (the wizard's gateway port), identity "om", PSK 0123456789ABCDEF0123456789ABCDEF.
 * The program reaches it through the CLU's zipGatewayAddr (or the CLU address) and the setting
 *   velretec.zipgateway.psk=<pskHex>
 */
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bouncycastle.tls.DTLSRequest;
import org.bouncycastle.tls.DatagramSender;
import org.bouncycastle.tls.DTLSServerProtocol;
import org.bouncycastle.tls.DTLSTransport;
import org.bouncycastle.tls.DTLSVerifier;
import org.bouncycastle.tls.PSKTlsServer;
import org.bouncycastle.tls.ProtocolVersion;
import org.bouncycastle.tls.TlsPSKIdentityManager;
import org.bouncycastle.tls.UDPTransport;
import org.bouncycastle.tls.crypto.impl.bc.BcTlsCrypto;
import org.bouncycastle.util.encoders.Hex;

public class ZipGateway {

    private static final int MTU = 1500;
    private static final List<Integer> nodes = new ArrayList<>(List.of(1));

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 41230;
        // The same key bytes the program derives from the hex setting.
        String pskHex = args.length > 1 ? args[1] : "0123456789ABCDEF0123456789ABCDEF";
        byte[] psk = Hex.decode(pskHex.length() % 2 == 0 ? pskHex : "0" + pskHex);
        byte[] identity = (args.length > 2 ? args[2] : "om").getBytes();
        BcTlsCrypto crypto = new BcTlsCrypto(new SecureRandom());
        DatagramSocket socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        System.out.println("Z/IP gateway stand-in on 127.0.0.1:" + socket.getLocalPort());
        DTLSVerifier verifier = new DTLSVerifier(crypto);
        while (true) {
            socket.disconnect();
            socket.setSoTimeout(0);
            DatagramPacket packet = new DatagramPacket(new byte[MTU], MTU);
            socket.receive(packet);
            SocketAddress peer = packet.getSocketAddress();
            DTLSRequest request = verifier.verifyRequest(peer.toString().getBytes(), packet.getData(), 0,
                    packet.getLength(), new DatagramSender() {
                        public int getSendLimit() {
                            return MTU - 28;
                        }

                        public void send(byte[] buf, int off, int len) throws IOException {
                            socket.send(new DatagramPacket(buf, off, len, peer));
                        }
                    });
            if (request == null) {
                continue;
            }
            socket.connect(peer);
            PSKTlsServer server = new PSKTlsServer(crypto, new TlsPSKIdentityManager() {
                public byte[] getHint() {
                    return null;
                }

                public byte[] getPSK(byte[] id) {
                    return Arrays.equals(id, identity) ? psk : null;
                }
            }) {
                protected ProtocolVersion[] getSupportedVersions() {
                    return ProtocolVersion.DTLSv12.downTo(ProtocolVersion.DTLSv10);
                }
            };
            try {
                DTLSTransport dtls = new DTLSServerProtocol().accept(server, new UDPTransport(socket, MTU), request);
                System.out.println("Client " + peer + " connected");
                serve(dtls);
            } catch (IOException e) {
                System.out.println("Client " + peer + ": " + e);
            }
        }
    }

    private static void serve(DTLSTransport dtls) throws IOException {
        byte[] buf = new byte[MTU];
        while (true) {
            int n = dtls.receive(buf, 0, buf.length, 120_000);
            if (n < 0) {
                System.out.println("Client quiet, waiting for another");
                return;
            }
            byte[] data = Arrays.copyOf(buf, n);
            boolean zip = n >= 7 && data[0] == 0x23 && data[1] == 0x02;
            byte seq = zip ? data[4] : 0;
            if (zip && (data[2] & 0x80) != 0) {
                send(dtls, new byte[] {0x23, 0x02, 0x40, 0x00, seq, 0x00, 0x00});
            }
            byte[] cmd = zip ? Arrays.copyOfRange(data, 7, n) : data;
            if (cmd.length < 2) {
                continue;
            }
            int cc = cmd[0] & 0xFF, c = cmd[1] & 0xFF;
            System.out.printf("Command %02X %02X%n", cc, c);
            if (cc == 0x52 && c == 0x01) {
                byte[] report = new byte[34];
                report[0] = 0x52;
                report[1] = 0x02;
                report[2] = cmd.length > 2 ? cmd[2] : 0;
                report[4] = 1;
                for (int id : nodes) {
                    report[5 + (id - 1) / 8] |= 1 << ((id - 1) % 8);
                }
                send(dtls, wrap(seq, report));
            } else if (cc == 0x52 && c == 0x03) {
                byte[] report = {0x52, 0x04, cmd.length > 2 ? cmd[2] : 0, 0x00, 0x00, (byte) 0xD3, (byte) 0x9C, 0x00, 0x04, 0x10,
                        0x5E, 0x34, (byte) 0x9F, 0x25, 0x00};
                send(dtls, wrap(seq, report));
            } else if (cc == 0x58 && c == 0x04 && cmd.length > 3) {
                byte[] ad = new byte[20];
                ad[0] = 0x58;
                ad[1] = 0x01;
                ad[3] = cmd[3];
                ad[4] = (byte) 0xFD; // fd00::bbbb:<node>, a unique local address
                ad[5] = 0x00;
                ad[16] = (byte) 0xBB;
                ad[17] = (byte) 0xBB;
                ad[19] = cmd[3];
                send(dtls, ad);
            } else if (cc == 0x34 && c == 0x01) {
                later(dtls, () -> {
                    int id = nodes.get(nodes.size() - 1) + 1;
                    nodes.add(id);
                    return wrap(seq, new byte[] {0x34, 0x02, cmd[2], 0x06, 0x00, (byte) id, 0x03, 0x00, 0x04, 0x10, 0x01});
                });
            } else if (cc == 0x34 && c == 0x03) {
                later(dtls, () -> {
                    int id = nodes.size() > 1 ? nodes.remove(nodes.size() - 1) : 0;
                    return wrap(seq, new byte[] {0x34, 0x04, cmd[2], (byte) (id > 0 ? 0x06 : 0x07), (byte) id});
                });
            }
        }
    }

    interface Reply {
        byte[] make();
    }

    /** Answers after two seconds, as a gateway does once a node was added or removed. */
    private static void later(DTLSTransport dtls, Reply reply) {
        new Thread(() -> {
            try {
                Thread.sleep(2000);
                send(dtls, reply.make());
            } catch (Exception e) {
                System.out.println("Reply failed: " + e);
            }
        }).start();
    }

    private static byte[] wrap(byte seq, byte[] cmd) {
        byte[] packet = new byte[7 + cmd.length];
        packet[0] = 0x23;
        packet[1] = 0x02;
        packet[3] = 0x50;
        packet[4] = seq;
        System.arraycopy(cmd, 0, packet, 7, cmd.length);
        return packet;
    }

    private static synchronized void send(DTLSTransport dtls, byte[] data) throws IOException {
        dtls.send(data, 0, data.length);
    }
}
