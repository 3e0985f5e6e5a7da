/*
 * Stand-in for the phone app on the LAN protocol (not product code): what a phone does to receive an
 * interface zip from the program's mobile-device manager (om/net/protocol/DeviceManager).
 *  - optional discovery: sends "register" to the multicast group 226.1.1.1:2345 and waits on UDP 5678 for
 *    the program's "res:register:<address>" answer (--discover; else --host names the program);
 *  - registers on the program's TCP 4321 ("register:<ip>:<name>:<appVersion>:<resolution>"), then sends
 *    "ping:<ip>" every second; on "res:sendfile:<pc>:<zip>" it answers "res:sendfile:<ip>:READY:<accept>";
 *  - receives the pushed zip on TCP 8765 (writeUTF name, writeInt length, bytes), stores it in --out and
 *    answers "res:sendfilestatus:<ip>:OK".
 * Start (JDK 17, no build step):
 *   java stubs/phone-lan/PhoneLan.java [--host 127.0.0.1] [--ip 127.0.0.1] [--name Phone] [--accept true|false]
 *        [--out /tmp/phone-lan] [--once] [--discover]
 * All traffic goes to --host (or the address that answered discovery); --ip is the address the phone binds.
 */
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class PhoneLan {

    static final int PC_PORT = 4321, FILE_PORT = 8765, REPLY_PORT = 5678, MULTICAST_PORT = 2345;

    public static void main(String[] args) throws Exception {
        Map<String, String> o = new HashMap<>();
        for (int i = 0; i < args.length; i++) {
            String k = args[i].replaceFirst("^--", "");
            boolean flag = i + 1 >= args.length || args[i + 1].startsWith("--");
            o.put(k, flag ? "true" : args[++i]);
        }
        String ip = o.getOrDefault("ip", "127.0.0.1");
        String name = o.getOrDefault("name", "Phone");
        boolean accept = Boolean.parseBoolean(o.getOrDefault("accept", "true"));
        boolean once = o.containsKey("once");
        Path out = Paths.get(o.getOrDefault("out", System.getProperty("java.io.tmpdir") + "/phone-lan"));
        Files.createDirectories(out);
        String host = o.containsKey("discover") ? discover(ip) : o.getOrDefault("host", "127.0.0.1");
        System.out.println("phone " + ip + " -> program " + host);

        ServerSocket files = new ServerSocket();
        files.bind(new InetSocketAddress(InetAddress.getByName(ip), FILE_PORT));
        Thread receiver = new Thread(() -> {
            while (true) {
                try (Socket s = files.accept()) {
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    String file = in.readUTF();
                    byte[] bytes = in.readNBytes(in.readInt());
                    Files.write(out.resolve(Paths.get(file).getFileName()), bytes);
                    System.out.println("received " + file + " (" + bytes.length + " bytes) into " + out);
                    s.getOutputStream().write(("res:sendfilestatus:" + ip + ":OK\n").getBytes(StandardCharsets.UTF_8));
                    s.getOutputStream().flush();
                    if (once) {
                        System.exit(0);
                    }
                } catch (Exception e) {
                    System.out.println("file receive failed: " + e);
                }
            }
        }, "files");
        receiver.start();

        boolean registered = false;
        while (true) {
            try {
                if (!registered) {
                    String r = request(host, "register:" + ip + ":" + name + ":1.0:720x1280");
                    registered = r != null && r.startsWith("res:register:");
                    System.out.println("register -> " + r);
                } else {
                    String r = request(host, "ping:" + ip);
                    if (r == null || r.startsWith("res:ping:") && r.endsWith(":false")) {
                        registered = false;
                    } else if (r.startsWith("res:sendfile:")) {
                        System.out.println("offered " + r.substring(r.lastIndexOf(':') + 1) + ", accept " + accept);
                        String a = request(host, "res:sendfile:" + ip + ":READY:" + accept);
                        if (a != null) {
                            System.out.println("answer -> " + a);
                        }
                    }
                }
            } catch (Exception e) {
                System.out.println("program not reachable: " + e.getMessage());
                registered = false;
            }
            Thread.sleep(1000);
        }
    }

    /** One request line, one response line (null if the program closed without answering). */
    static String request(String host, String line) throws Exception {
        try (Socket s = new Socket(host, PC_PORT)) {
            s.setSoTimeout(30000);
            OutputStream os = s.getOutputStream();
            os.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            os.flush();
            return new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
        }
    }

    /** Multicast "register" until the program answers on UDP 5678 with "res:register:<address>". */
    static String discover(String ip) throws Exception {
        try (DatagramSocket reply = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(ip), REPLY_PORT));
                MulticastSocket group = new MulticastSocket()) {
            reply.setSoTimeout(2000);
            byte[] register = "register".getBytes(StandardCharsets.UTF_8);
            while (true) {
                group.send(new DatagramPacket(register, register.length, InetAddress.getByName("226.1.1.1"), MULTICAST_PORT));
                try {
                    DatagramPacket p = new DatagramPacket(new byte[1024], 1024);
                    reply.receive(p);
                    String text = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8).trim();
                    if (text.startsWith("res:register:")) {
                        return text.substring("res:register:".length());
                    }
                } catch (java.net.SocketTimeoutException e) {
                    System.out.println("no answer to discovery yet");
                }
            }
        }
    }
}
