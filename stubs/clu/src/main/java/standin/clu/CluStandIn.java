// Stand-in for the CLU device: the program entry. Starts one simulated CLU per loopback address, plus a listener
// on the loopback broadcast address that hands discovery and set-IP broadcasts to every simulated CLU.
// Start: java -jar stubs/clu/target/clu-standin.jar --addresses 127.0.0.2,127.0.0.3 --data /tmp/clu-data
// (options --broadcast, --udp-port, --tftp-port, --tcp-port, --telnet-port, --init-key, --salt; every address must be on 127.0.0.0/8)
package standin.clu;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stand-in for one or more CLUs on 127.0.0.0/8. */
public final class CluStandIn {
    private final List<CluNode> nodes = new ArrayList<>();
    private final List<DatagramSocket> broadcasts = new ArrayList<>();
    private volatile boolean running;

    public static boolean isLoopback(String ip) {
        return ip.matches("127\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}");
    }

    public static void main(String[] args) throws Exception {
        String addresses = "127.0.0.2,127.0.0.3";
        String data = "clu-data";
        String bcast = "127.255.255.255,127.0.0.255";
        int[] ports = { 1234, 69, 2001, 23 };
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--addresses" -> addresses = args[i + 1];
                case "--data" -> data = args[i + 1];
                case "--broadcast" -> bcast = args[i + 1];
                case "--udp-port" -> ports[0] = Integer.parseInt(args[i + 1]);
                case "--tftp-port" -> ports[1] = Integer.parseInt(args[i + 1]);
                case "--tcp-port" -> ports[2] = Integer.parseInt(args[i + 1]);
                case "--telnet-port" -> ports[3] = Integer.parseInt(args[i + 1]);
                case "--init-key" -> DeviceCrypto.INIT_KEY = java.util.HexFormat.of().parseHex(args[i + 1]);
                case "--salt" -> DeviceCrypto.PRIVATE_KEY_SALT = java.util.HexFormat.of().parseHex(args[i + 1]);
                default -> throw new IllegalArgumentException("unknown option " + args[i]
                    + " (options: --addresses --data --broadcast --udp-port --tftp-port --tcp-port --telnet-port --init-key --salt)");
            }
        }
        CluStandIn standIn = new CluStandIn();
        standIn.start(Arrays.asList(addresses.split(",")), Path.of(data), bcast,
            new CluNode.Ports(ports[0], ports[1], ports[2], ports[3]));
        Runtime.getRuntime().addShutdownHook(new Thread(standIn::stop));
        Thread.currentThread().join();
    }

    public void start(List<String> addresses, Path dataDir, String bcast, CluNode.Ports ports) throws IOException {
        for (String b : bcast.split(",")) {
            if (!isLoopback(b.trim())) {
                throw new IllegalArgumentException("broadcast address must be on 127.0.0.0/8: " + b);
            }
        }
        for (int i = 0; i < addresses.size(); i++) {
            String ip = addresses.get(i).trim();
            if (!isLoopback(ip)) {
                throw new IllegalArgumentException("CLU address must be on 127.0.0.0/8: " + ip);
            }
            CluState state = new CluState(dataDir, i, ip);
            CluNode node = new CluNode(state, ports, this::inUse);
            node.start();
            nodes.add(node);
            System.out.println("CLU stand-in " + (i + 1) + ": ip " + state.ip() + ", serial " + state.serialHex()
                + ", MAC " + state.mac + ", secret key " + (state.secret.isEmpty() ? "(none)" : state.secret) + ", IV " + java.util.HexFormat.of()
                    .formatHex(state.cluIv) + (state.projectKey() != null ? ", holds a project key" : ""));
        }
        running = true;
        // 127.255.255.255 is the broadcast of lo's 127.0.0.0/8; 127.0.0.255 is that of a /24 taken on lo.
        for (String b : bcast.split(",")) {
            DatagramSocket broadcast = new DatagramSocket(null);
            broadcast.setReuseAddress(true);
            broadcast.bind(new InetSocketAddress(InetAddress.getByName(b.trim()), ports.udp()));
            broadcasts.add(broadcast);
            Thread t = new Thread(() -> broadcastLoop(broadcast), "clu-broadcast-" + b.trim());
            t.setDaemon(true);
            t.start();
        }
        System.out.println("Listening for broadcasts on " + bcast + ":" + ports.udp());
    }

    private boolean inUse(String ip) {
        return nodes.stream().anyMatch(n -> n.ip().equals(ip));
    }

    public List<CluNode> nodes() {
        return nodes;
    }

    private void broadcastLoop(DatagramSocket broadcast) {
        byte[] buf = new byte[4096];
        while (running) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                broadcast.receive(p);
                byte[] data = Arrays.copyOf(p.getData(), p.getLength());
                for (CluNode n : nodes) {
                    n.onDatagram(data, p.getAddress(), p.getPort());
                }
            } catch (IOException e) {
                if (running) {
                    System.out.println("broadcast listener: " + e);
                }
            }
        }
    }

    public void stop() {
        running = false;
        broadcasts.forEach(DatagramSocket::close);
        nodes.forEach(CluNode::stop);
    }
}
