// Stand-in for the CLU device: its TFTP server (RFC 1350, port 69) that keeps the files of one CLU
// (a:\MAIN.LUA, a:\OM.LUA, a:\USER.LUA, a:\CONFIG.JSON, a:\config.txt, m:\DIAGNOSTIC_PACK.JSON, p:\meas.bin, ...).
package standin.clu;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** TFTP server of one CLU: each transfer runs on its own socket (its own TID), as RFC 1350 asks. */
public class TftpServer {
    /**
     * Takes each read or write request on the bound port and runs it on its own thread and socket.
     * The file is sent or stored through the node's state in 512-byte blocks, each acknowledged
     * before the next, waiting up to two seconds per try and giving up after five tries without
     * progress.
     */
    private static final int RRQ = 1, WRQ = 2, DATA = 3, ACK = 4, ERROR = 5;
    private static final int TIMEOUT_MS = 2000, RETRIES = 5;
    private final CluNode node;
    private final InetAddress addr;
    private final DatagramSocket socket;
    private volatile boolean running = true;

    public TftpServer(CluNode node, InetAddress addr, int port) throws IOException {
        this.node = node;
        this.addr = addr;
        socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(addr, port));
        Thread t = new Thread(this::loop, "clu-tftp-" + addr.getHostAddress());
        t.setDaemon(true);
        t.start();
    }

    public void close() {
        running = false;
        socket.close();
    }

    private void loop() {
        byte[] buf = new byte[1024];
        while (running) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                byte[] req = Arrays.copyOf(p.getData(), p.getLength());
                SocketAddress peer = p.getSocketAddress();
                Thread t = new Thread(() -> transfer(req, peer), "clu-tftp-transfer");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) {
                    node.log("TFTP error: " + e);
                }
            }
        }
    }

    private void transfer(byte[] req, SocketAddress peer) {
        try (DatagramSocket s = new DatagramSocket(new InetSocketAddress(addr, 0))) {
            s.setSoTimeout(TIMEOUT_MS);
            int op = ((req[0] & 0xff) << 8) | (req[1] & 0xff);
            String[] parts = new String(req, 2, req.length - 2, StandardCharsets.ISO_8859_1).split("\0");
            String name = parts.length > 0 ? parts[0] : "";
            // The mode is only logged, so netascii transfers carry the bytes unchanged here,
            // whereas RFC 1350 has netascii text sent with CR LF line ends.
            String mode = parts.length > 1 ? parts[1] : "octet";
            if (op == RRQ) {
                if (name.equalsIgnoreCase("a:\\config.txt") || name.equalsIgnoreCase("a:\\CONFIG.JSON")) {
                    // The configuration files report the modules on the bus now (modules.txt, see CluState.rescanModules).
                    node.state.rescanModules();
                    node.state.writeConfigFiles();
                }
                byte[] data = node.state.readFile(name);
                if (data == null) {
                    node.log("TFTP read " + name + ": not found");
                    error(s, peer, 1, "File not found");
                    return;
                }
                node.log("TFTP read " + name + " (" + mode + ", " + data.length + " bytes)");
                send(s, peer, data);
            } else if (op == WRQ) {
                byte[] data = receive(s, peer);
                if (data != null) {
                    node.state.writeFile(name, data);
                    node.log("TFTP write " + name + " (" + mode + ", " + data.length + " bytes)");
                }
            } else {
                error(s, peer, 4, "Illegal TFTP operation");
            }
        } catch (IOException e) {
            node.log("TFTP transfer: " + e);
        }
    }

    private void send(DatagramSocket s, SocketAddress peer, byte[] data) throws IOException {
        int block = 1;
        for (int off = 0;; off += 512, block++) {
            int len = Math.min(512, data.length - off);
            ByteBuffer b = ByteBuffer.allocate(4 + len).putShort((short) DATA).putShort((short) block);
            b.put(data, off, len);
            if (!sendAndAwaitAck(s, peer, b.array(), block)) {
                return;
            }
            if (len < 512) {
                return;
            }
        }
    }

    private boolean sendAndAwaitAck(DatagramSocket s, SocketAddress peer, byte[] pkt, int block) throws IOException {
        byte[] buf = new byte[516];
        for (int tries = 0; tries < RETRIES; tries++) {
            s.send(new DatagramPacket(pkt, pkt.length, peer));
            try {
                while (true) {
                    DatagramPacket in = new DatagramPacket(buf, buf.length);
                    s.receive(in);
                    int op = ((buf[0] & 0xff) << 8) | (buf[1] & 0xff);
                    int b = ((buf[2] & 0xff) << 8) | (buf[3] & 0xff);
                    if (op == ERROR) {
                        return false;
                    }
                    if (op == ACK && b == (block & 0xffff)) {
                        return true;
                    }
                }
            } catch (SocketTimeoutException e) {
                // resend
            }
        }
        return false;
    }

    private byte[] receive(DatagramSocket s, SocketAddress peer) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[516];
        int expected = 1;
        byte[] ack = ack(0);
        for (int tries = 0; tries < RETRIES;) {
            s.send(new DatagramPacket(ack, ack.length, peer));
            try {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                s.receive(in);
                int op = ((buf[0] & 0xff) << 8) | (buf[1] & 0xff);
                int b = ((buf[2] & 0xff) << 8) | (buf[3] & 0xff);
                if (op == ERROR) {
                    return null;
                }
                if (op != DATA) {
                    continue;
                }
                if (b == (expected & 0xffff)) {
                    out.write(buf, 4, in.getLength() - 4);
                    ack = ack(b);
                    expected++;
                    tries = 0;
                    if (in.getLength() < 516) {
                        s.send(new DatagramPacket(ack, ack.length, peer));
                        return out.toByteArray();
                    }
                }
            } catch (SocketTimeoutException e) {
                tries++;
            }
        }
        return null;
    }

    private static byte[] ack(int block) {
        return ByteBuffer.allocate(4).putShort((short) ACK).putShort((short) block).array();
    }

    private static void error(DatagramSocket s, SocketAddress peer, int code, String msg) throws IOException {
        byte[] m = msg.getBytes(StandardCharsets.US_ASCII);
        ByteBuffer b = ByteBuffer.allocate(5 + m.length).putShort((short) ERROR).putShort((short) code).put(m);
        b.put((byte) 0);
        s.send(new DatagramPacket(b.array(), b.capacity(), peer));
    }
}
