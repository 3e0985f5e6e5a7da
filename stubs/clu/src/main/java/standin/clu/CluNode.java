// Stand-in for the CLU device: one simulated CLU on one loopback address. It answers UDP 1234 (discovery,
// set key, set IP, Lua calls, reset, refresh, monitor, diagnostics, measurements, firmware status), and owns the
// TFTP, TCP 2001 and telnet services of that address.
package standin.clu;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalTime;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.function.Predicate;

/** One simulated CLU. */
public class CluNode {
    /** Local UDP ports the program listens on for CLU-initiated datagrams (utils/SystemMonitor*Job). */
    static final int MONITOR_EVENTS_PORT = 4343;
    private static final long CLIENT_LIFETIME_MS = 10 * 60 * 1000;
    private static final String[] FW_STATES = { "INIT", "UPLOADING", "UPLOADED", "VERIFYING", "VERIFIED", "UPDATING",
        "REBOOTING", "FLASHING", "SUCCESS" };

    final CluState state;
    final LuaEngine lua;
    final Ports ports;
    private final Predicate<String> addressInUse;
    private DatagramSocket udp;
    private TftpServer tftp;
    private TcpServer tcp;
    private TelnetLog telnet;
    private volatile boolean running;
    private final Deque<String> logLines = new ArrayDeque<>();
    final List<BlockingQueue<String>> logSubscribers = new CopyOnWriteArrayList<>();
    private volatile int fwState = -1;
    /** Key of the program's last request: pushed reports go under it, as the answers do. */
    private volatile DeviceCrypto.Key lastKey;

    /** Ports of the services; the defaults are the CLU's own. */
    public record Ports(int udp, int tftp, int tcp, int telnet) {
    }

    /** The text of a decoded request and the key it came under (null: plaintext). */
    record Decoded(byte[] plain, DeviceCrypto.Key key) {
        String text() {
            return new String(plain, StandardCharsets.ISO_8859_1);
        }
    }

    public CluNode(CluState state, Ports ports, Predicate<String> addressInUse) {
        this.state = state;
        this.lua = new LuaEngine(state);
        this.ports = ports;
        this.addressInUse = addressInUse;
    }

    public synchronized void start() throws IOException {
        InetAddress addr = InetAddress.getByName(state.ip());
        udp = new DatagramSocket(null);
        udp.setReuseAddress(true);
        udp.bind(new InetSocketAddress(addr, ports.udp()));
        running = true;
        Thread t = new Thread(this::udpLoop, "clu-udp-" + state.ip());
        t.setDaemon(true);
        t.start();
        tftp = new TftpServer(this, addr, ports.tftp());
        tcp = new TcpServer(this, addr, ports.tcp());
        telnet = new TelnetLog(this, addr, ports.telnet());
        Thread reports = new Thread(this::reportLoop, "clu-reports-" + state.ip());
        reports.setDaemon(true);
        reports.start();
        log("CLU " + state.serialHex() + " up on " + state.ip());
    }

    public synchronized void stop() {
        running = false;
        if (udp != null) {
            udp.close();
        }
        if (tftp != null) {
            tftp.close();
        }
        if (tcp != null) {
            tcp.close();
        }
        if (telnet != null) {
            telnet.close();
        }
    }

    public String ip() {
        return state.ip();
    }

    void log(String line) {
        String l = LocalTime.now().withNano(0) + " CLU" + state.serialHex() + " " + line;
        System.out.println(l);
        synchronized (logLines) {
            logLines.addLast(l);
            if (logLines.size() > 200) {
                logLines.removeFirst();
            }
        }
        for (BlockingQueue<String> q : logSubscribers) {
            q.offer(l);
        }
    }

    /** Recent log lines plus a queue that gets the following ones (for the telnet log). */
    BlockingQueue<String> subscribeLog() {
        BlockingQueue<String> q = new LinkedBlockingQueue<>(1000);
        synchronized (logLines) {
            q.addAll(logLines);
            logSubscribers.add(q);
        }
        return q;
    }

    private void udpLoop() {
        byte[] buf = new byte[4096];
        while (running) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                udp.receive(p);
                onDatagram(Arrays.copyOf(p.getData(), p.getLength()), p.getAddress(), p.getPort());
            } catch (IOException e) {
                if (running) {
                    log("UDP error: " + e);
                }
            }
        }
    }

    /** Handles one datagram sent to this CLU (directly or through the broadcast listener). */
    public void onDatagram(byte[] data, InetAddress from, int fromPort) {
        Decoded d = decode(data, state.keys());
        if (d == null) {
            log("UDP from " + from.getHostAddress() + ": undecodable datagram of " + data.length + " bytes");
            return;
        }
        try {
            handle(d, from, fromPort);
        } catch (IOException | RuntimeException e) {
            log("error on " + d.text().trim() + ": " + e);
        }
    }

    /** Tries the CLU's keys in turn, then plaintext; a result counts only if it reads as a request. */
    static Decoded decode(byte[] data, List<DeviceCrypto.Key> keys) {
        for (DeviceCrypto.Key k : keys) {
            byte[] p = DeviceCrypto.decrypt(k, data);
            if (p != null && isRequest(p)) {
                return new Decoded(p, k);
            }
        }
        return isRequest(data) ? new Decoded(data, null) : null;
    }

    static boolean isRequest(byte[] p) {
        String s = new String(p, StandardCharsets.ISO_8859_1);
        if (s.contains("req_discovery_clu")) {
            return true;
        }
        if (p.length >= 62 && s.startsWith("req_set_key:", 50)) {
            return true;
        }
        for (String prefix : new String[] { "req:", "req_", "monitor_req", "meas_file_download" }) {
            if (s.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private void handle(Decoded d, InetAddress from, int fromPort) throws IOException {
        String text = d.text();
        if (text.contains("req_discovery_clu")) {
            discovery(d, from, fromPort);
            return;
        }
        if (d.plain().length >= 78 && text.startsWith("req_set_key:", 50)) {
            setKey(d, from, fromPort);
            return;
        }
        String req = text.endsWith("\r\n") ? text.substring(0, text.length() - 2) : text.trim();
        log("<- " + from.getHostAddress() + " [" + (d.key() == null ? "plain" : d.key()) + "] " + req);
        if (req.startsWith("req_set_clu_ip:")) {
            setIp(req, d.key(), from, fromPort);
            return;
        }
        if (req.startsWith("req_fw_upgrade:")) {
            firmwareUpgrade(d.key(), from, fromPort);
            return;
        }
        lastKey = d.key();
        String reply = answer(req);
        if (reply != null) {
            send(reply, d.key(), from, fromPort);
        }
        if (state.monitorOn) {
            send("monitor_resp_packages:" + state.ip() + ":in:" + from.getHostAddress() + "\n\n" + req, d.key(),
                from, MONITOR_EVENTS_PORT);
        }
    }

    /** The answer text to one plain request (shared by UDP and TCP 2001); null when the CLU sends none. */
    String answer(String req) throws IOException {
        if (req.startsWith("req:")) {
            // req:<ip>:<sid>:<lua>  (the core stack writes the ip as "/a.b.c.d")
            String[] f = req.split(":", 4);
            if (f.length < 4) {
                return "resp:" + state.ip() + ":error";
            }
            String value = lua.eval(f[3]);
            state.save();
            return "resp:" + state.ip() + ":" + f[2] + ":" + value;
        }
        String[] f = req.split(":");
        switch (f[0]) {
            case "req_check_alive":
                return "resp_check_alive:" + (f.length > 2 ? f[2] : "") + ":" + state.serialHex();
            case "req_reset":
            case "req_reload_scripts":
                state.resets++;
                state.values.clear();
                state.save();
                log(f[0].equals("req_reset") ? "reset: Lua restarted from a:\\MAIN.LUA" : "scripts reloaded");
                return "resp_reset:" + state.ip() + ":OK";
            case "req_refresh_modules":
                state.rescanModules();
                state.writeConfigFiles();
                return "resp_refresh_modules:" + state.ip() + ":" + state.modules.size();
            case "req_refresh_config":
                state.writeConfigFiles();
                return "resp_refresh_config:" + state.ip() + ":OK";
            case "req_start_ftp":
            case "req_stop_ftp":
                return "resp:OK";
            case "req_diagnostic_refresh":
                state.writeFile("m:\\DIAGNOSTIC_PACK.JSON", state.diagnosticJson().getBytes(StandardCharsets.UTF_8));
                return "resp_diagnostic_refresh:" + (f.length > 2 ? f[2] : "") + ":OK";
            case "req_diagnostic_pack":
                return "resp_diagnostic_pack:" + (f.length > 2 ? f[2] : "") + ":" + state.diagnosticJson();
            case "req_gen_measurements":
                state.writeFile("p:\\meas.bin", measurements());
                return "resp_gen_measurements:" + state.ip() + ":" + (f.length > 2 ? f[2] : "") + ":ok";
            case "meas_file_download":
                return null;
            case "monitor_req_control":
                // 0 switches the monitor off and 1 on (both followed by the events port); 3 (the program's keep-alive,
                // sent every 50 s whether the system monitor is open or not) and 2 (ask) leave it as it is
                String value = f.length > 1 ? f[1].trim() : "2";
                if (value.equals("0") || value.equals("1")) state.monitorOn = value.equals("1");
                return "monitor_resp_state:" + state.ip() + ":" + (state.monitorOn ? "1" : "0");
            case "req_start_fw_upgrade":
                fwState = 0;
                return "resp_fw_upgrade_status:" + state.ip() + ":" + FW_STATES[0];
            case "req_fw_upgrade_status":
                return "resp_fw_upgrade_status:" + state.ip() + ":" + (fwState < 0 ? "IDLE" : FW_STATES[fwState]);
            default:
                return "resp_unknown:" + state.ip() + ":" + f[0];
        }
    }

    private void discovery(Decoded d, InetAddress from, int fromPort) throws IOException {
        byte[] p = d.plain();
        String text = d.text();
        int at = text.indexOf("req_discovery_clu");
        String body = "resp_discovery_clu:" + state.serialHex() + ":" + state.mac;
        log("<- " + from.getHostAddress() + " discovery" + (at == 50 ? " (encrypted form)" : ""));
        if (at != 50) {
            send(body, d.key(), from, fromPort);
            return;
        }
        // <AES(project key) of a 30-byte nonce, 32> ':' <project IV, 16> ':' req_discovery_clu ':' <host ip>
        byte[] encNonce = Arrays.copyOfRange(p, 0, 32);
        byte[] projectIv = Arrays.copyOfRange(p, 33, 49);
        byte[] proof = new byte[32];
        new SecureRandom().nextBytes(proof);
        DeviceCrypto.Key pk = state.projectKey();
        byte[] nonce = pk == null ? null : DeviceCrypto.decrypt(new DeviceCrypto.Key("project", pk.key(), projectIv),
            encNonce);
        if (nonce != null) {
            // The CLU holds the project key: it proves it with its private key (CluDiscoveryJob.detectKeyType).
            byte[] priv = DeviceCrypto.deriveKey(DeviceCrypto.PRIVATE_KEY_SALT,
                DeviceCrypto.privateKeyBytes(state.secret));
            proof = Arrays.copyOf(DeviceCrypto.encrypt(new DeviceCrypto.Key("priv", priv, state.cluIv),
                DeviceCrypto.digest(nonce)), 32);
        }
        byte[] out = new byte[50 + body.length()];
        System.arraycopy(proof, 0, out, 0, 32);
        out[32] = ':';
        System.arraycopy(state.cluIv, 0, out, 33, 16);
        out[49] = ':';
        System.arraycopy(body.getBytes(StandardCharsets.US_ASCII), 0, out, 50, body.length());
        sendBytes(out, new DeviceCrypto.Key("init", DeviceCrypto.INIT_KEY, projectIv), from, fromPort);
    }

    private void setKey(Decoded d, InetAddress from, int fromPort) throws IOException {
        byte[] p = d.plain();
        byte[] iv = Arrays.copyOfRange(p, 33, 49);
        byte[] key = Arrays.copyOfRange(p, 62, 78);
        state.setProjectKey(key, iv);
        log("<- " + from.getHostAddress() + " [" + d.key() + "] req_set_key: project key set");
        // The answer already goes under the new key (SetProjectKeyTask).
        send("resp:OK", state.projectKey(), from, fromPort);
    }

    private void setIp(String req, DeviceCrypto.Key key, InetAddress from, int fromPort) throws IOException {
        String[] f = req.split(":");
        if (f.length < 3 || Long.parseLong(f[1], 16) != state.serial) {
            return; // meant for another CLU
        }
        String newIp = f[2].trim();
        if (!CluStandIn.isLoopback(newIp) || (!newIp.equals(state.ip()) && addressInUse.test(newIp))) {
            log("refusing IP " + newIp + ": the stand-in keeps to free addresses on 127.0.0.0/8");
            send("resp_set_clu_ip:" + state.serialHex() + ":error", key, from, fromPort);
            return;
        }
        send("resp_set_clu_ip:" + state.serialHex() + ":" + newIp, key, from, fromPort);
        if (!newIp.equals(state.ip())) {
            String old = state.ip();
            stop();
            state.setIp(newIp);
            start();
            log("IP changed from " + old + " to " + newIp);
        }
    }

    private void firmwareUpgrade(DeviceCrypto.Key key, InetAddress from, int fromPort) throws IOException {
        if (state.readFile("m:\\image.fw") == null) {
            send("resp_fw_upgrade_status:" + state.ip() + ":ERROR", key, from, fromPort);
            return;
        }
        // the image is on the CLU already (uploaded by TFTP): the states go on after UPLOADED
        int first = java.util.Arrays.asList(FW_STATES).indexOf("UPLOADED") + 1;
        Thread t = new Thread(() -> {
            try {
                for (int i = Math.max(fwState, first); i < FW_STATES.length; i++) {
                    fwState = i;
                    if (FW_STATES[i].equals("REBOOTING")) {
                        reboot(state.readFile("m:\\image.fw"));
                    }
                    send("resp_fw_upgrade_status:" + state.ip() + ":" + FW_STATES[i], key, from, fromPort);
                    Thread.sleep(300);
                }
                log("firmware image applied: version " + state.fwVersion);
            } catch (IOException | InterruptedException e) {
                log("firmware status: " + e);
            }
        }, "clu-fw-" + state.ip());
        t.setDaemon(true);
        t.start();
    }

    /**
     * The CLU resets into the uploaded image: from then on it reports the image's version, the last word of the
     * image's first line (the firmware repository stand-in's images read "STANDIN FIRMWARE 5.10.01"); an image for
     * its TF-Bus modules ("STANDIN MODULE FIRMWARE 5.00.00", Force update) leaves the CLU's own version.
     */
    private void reboot(byte[] image) throws IOException {
        String[] words = new String(image, StandardCharsets.US_ASCII).lines().findFirst().orElse("").trim().split("\\s+");
        if (words.length < 2 || !words[1].equals("MODULE")) {
            state.fwVersion = words[words.length - 1];
        }
        state.resets++;
        state.values.clear();
        state.save();
        state.writeConfigFiles();
    }

    /** p:\meas.bin: header "MEAS01", LE16 header length, one 17-byte record per module, then quarter-hour rows. */
    private byte[] measurements() {
        int n = state.modules.size();
        int headerLen = 8 + 17 * n;
        int rows = 4;
        ByteBuffer b = ByteBuffer.allocate(headerLen + rows * (4 + 2 * n)).order(ByteOrder.LITTLE_ENDIAN);
        b.put("MEAS01".getBytes(StandardCharsets.US_ASCII)).putShort((short) headerLen);
        for (int i = 0; i < n; i++) {
            b.putShort((short) i).put((byte) 1).put((byte) 2).putFloat(1.0f);
            b.put(String.format("%08x", state.modules.get(i).serial()).getBytes(StandardCharsets.US_ASCII));
            b.put((byte) i);
        }
        long now = System.currentTimeMillis() / 1000 / 900 * 900;
        for (int r = rows - 1; r >= 0; r--) {
            b.putInt((int) (now - r * 900L));
            for (int i = 0; i < n; i++) {
                b.putShort((short) (100 * (i + 1) + state.resets + r));
            }
        }
        return b.array();
    }

    /** Pushes clientReport datagrams to the registered clients every 2 s, for at most 10 minutes each. */
    private void reportLoop() {
        while (running) {
            try {
                Thread.sleep(2000);
                long now = System.currentTimeMillis();
                lua.clients.values().removeIf(c -> now - c.since() > CLIENT_LIFETIME_MS);
                for (LuaEngine.Client c : lua.clients.values()) {
                    send("resp:" + state.ip() + ":000000:" + lua.report(c), lastKey, InetAddress.getByName(c.ip()),
                        c.port());
                }
            } catch (InterruptedException e) {
                return;
            } catch (IOException e) {
                if (running) {
                    log("report push: " + e);
                }
            }
        }
    }

    void send(String text, DeviceCrypto.Key key, InetAddress to, int port) throws IOException {
        log("-> " + to.getHostAddress() + ":" + port + " " + text.replace("\n\n", " | "));
        sendBytes(text.getBytes(StandardCharsets.UTF_8), key, to, port);
    }

    private void sendBytes(byte[] plain, DeviceCrypto.Key key, InetAddress to, int port) throws IOException {
        if (!CluStandIn.isLoopback(to.getHostAddress())) {
            throw new SocketException("not sending outside 127.0.0.0/8: " + to);
        }
        byte[] out = key == null ? plain : DeviceCrypto.encrypt(key, plain);
        DatagramSocket s = udp;
        s.send(new DatagramPacket(out, out.length, to, port));
    }
}
