// Stand-in for the CLU device: the small state one simulated CLU keeps (serial, MAC, keys, modules and IOs,
// feature values, stored files), persisted under the --data folder so it outlives a restart of the stand-in.
package standin.clu;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/** State of one simulated CLU. */
public class CluState {
    /** One TF-Bus module of the CLU: the fields config.txt and CONFIG.JSON report. */
    public record Module(long serial, int hwType, int fwType, int fwApi) {
        /** Hardware version 1; firmware version from the API version as the CLU's own (1f4 = 500 -> 5.00.00). */
        String fwVer() {
            return String.format("%d.%02d.00", fwApi / 100, fwApi % 100);
        }
    }

    /** One Z-Wave node of the CLU's network: the fields its diagnostic entry reports. */
    public record ZwaveNode(int nodeId, String hwType, String manufacturerId, String typeId, String productId,
        int signal, int battery) {
    }

    private final Path dir;
    public final long serial;
    public final String mac;
    public final String secret;
    public final byte[] cluIv;
    public final int hwType = 0x13;
    public final int hwVersion = 0x1;
    public final int fwType = 0x3;
    public final int fwApi = 0x1fb;
    /** The version of the firmware the CLU runs: the image's after an upgrade. */
    public volatile String fwVersion;
    public final List<Module> modules = new ArrayList<>();
    public final List<ZwaveNode> zwaveNodes = new ArrayList<>();
    /** Feature values: "OBJECT:index" -> value text, as the Lua get/set calls name them. */
    public final Map<String, String> values = new ConcurrentHashMap<>();
    private volatile String ip;
    /** Project key and IV once set by req_set_key; null while the CLU has only its factory keys. */
    private volatile byte[] projectKey;
    private volatile byte[] projectIv;
    public volatile boolean monitorOn;
    public volatile int resets;

    public CluState(Path dataDir, int index, String ip) throws IOException {
        this.dir = dataDir.resolve("clu" + (index + 1));
        Files.createDirectories(dir.resolve("files"));
        Properties p = new Properties();
        Path f = dir.resolve("state.properties");
        if (Files.exists(f)) {
            try (Reader r = Files.newBufferedReader(f, StandardCharsets.UTF_8)) {
                p.load(r);
            }
        }
        SecureRandom rnd = new SecureRandom();
        int octet = Integer.parseInt(ip.substring(ip.lastIndexOf('.') + 1));
        serial = Long.parseLong(p.getProperty("serial", Long.toHexString(0x0d1f0000L + octet)), 16);
        mac = p.getProperty("mac", String.format("02007f%06x", octet));
        // A CLU from the factory has no secret: its private key is 16 zero bytes, the probe key the program
        // uses for a CLU it does not know (CluDiscoveryJob). A secret (8 characters, as the CLU secret key dialog
        // takes) can be put in state.properties.
        secret = p.getProperty("secret", "");
        cluIv = HexFormat.of().parseHex(p.getProperty("iv", HexFormat.of().formatHex(randomBytes(rnd, 16))));
        this.ip = p.getProperty("ip", ip);
        if (p.getProperty("projectKey") != null) {
            projectKey = HexFormat.of().parseHex(p.getProperty("projectKey"));
            projectIv = HexFormat.of().parseHex(p.getProperty("projectIv"));
        }
        long m0 = 0x20000000L | (octet << 8);
        String mods = p.getProperty("modules", (m0 + 1) + ":11:2:1f4," + (m0 + 2) + ":12:2:1f4");
        for (String m : mods.split(",")) {
            String[] x = m.split(":");
            modules.add(new Module(Long.parseLong(x[0]), Integer.parseInt(x[1], 16), Integer.parseInt(x[2], 16),
                Integer.parseInt(x[3], 16)));
        }
        fwVersion = p.getProperty("fwVersion", "5.07.00");
        // nodeId:hwType:manufacturerId:typeId:productId:signal:battery (battery -1: mains powered)
        String zw = p.getProperty("zwave", "2:1a:0086:0003:0064:80:-1,3:20:010f:0700:1000:60:90");
        for (String z : zw.isBlank() ? new String[0] : zw.split(",")) {
            String[] x = z.split(":");
            zwaveNodes.add(new ZwaveNode(Integer.parseInt(x[0]), x[1], x[2], x[3], x[4], Integer.parseInt(x[5]),
                Integer.parseInt(x[6])));
        }
        for (String name : p.stringPropertyNames()) {
            if (name.startsWith("value.")) {
                values.put(name.substring(6), p.getProperty(name));
            }
        }
        save();
        writeConfigFiles();
        // A new CLU holds empty script files until a configuration is sent to it.
        for (String lua : new String[] { "a:\\MAIN.LUA", "a:\\OM.LUA", "a:\\USER.LUA" }) {
            if (readFile(lua) == null) {
                writeFile(lua, new byte[0]);
            }
        }
        installApps();
    }

    /**
     * Applications installed on the CLU: each <data>/cluN/apps/NAME.lua (the application file as the program
     * writes it: Info, Init and SourceCode sections) is stored as a:\NAME.LUA and loaded by a dofile line in
     * a:\MAIN.LUA once (afterwards the CLU keeps what the program sends), which is how the CLU reports its
     * applications when its configuration is read: main.lua's dofile lines, then each application's file.
     */
    private void installApps() throws IOException {
        Path apps = dir.resolve("apps");
        if (!Files.isDirectory(apps)) {
            return;
        }
        String main = new String(readFile("a:\\MAIN.LUA"), StandardCharsets.UTF_8);
        try (var list = Files.list(apps)) {
            for (Path app : list.filter(a -> a.toString().endsWith(".lua")).sorted().toList()) {
                String line = "dofile \"" + app.getFileName() + "\"";
                if (readFile("a:\\" + app.getFileName()) != null) {
                    continue; // installed before: the CLU keeps what the program sent since
                }
                writeFile("a:\\" + app.getFileName(), Files.readAllBytes(app));
                if (!main.contains(line)) {
                    main = line + "\r\n" + main;
                }
            }
        }
        writeFile("a:\\MAIN.LUA", main.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Scans the TF-Bus again, as req_refresh_modules asks and as the configuration files report it: when the CLU's
     * folder holds modules.txt (one module per line, serial:hwType:fwType:fwApi as in state.properties), that is
     * the bus now, so modules plugged in or out there while the stand-in runs are what the CLU reports next.
     */
    public synchronized void rescanModules() throws IOException {
        Path bus = dir.resolve("modules.txt");
        if (!Files.exists(bus)) {
            return;
        }
        List<Module> found = new ArrayList<>();
        for (String m : Files.readAllLines(bus, StandardCharsets.UTF_8)) {
            String[] x = m.trim().split(":");
            if (x.length == 4) {
                found.add(new Module(Long.parseLong(x[0]), Integer.parseInt(x[1], 16), Integer.parseInt(x[2], 16),
                    Integer.parseInt(x[3], 16)));
            }
        }
        modules.clear();
        modules.addAll(found);
        save();
    }

    private static byte[] randomBytes(SecureRandom rnd, int n) {
        byte[] b = new byte[n];
        rnd.nextBytes(b);
        return b;
    }

    public String ip() {
        return ip;
    }

    public String serialHex() {
        return String.format("%08x", serial);
    }

    /** Name of the CLU object in Lua, as DeviceObjects.generateCluName gives it (CLU + decimal serial). */
    public String cluObjectName() {
        return "CLU" + serial;
    }

    public synchronized void setIp(String newIp) throws IOException {
        ip = newIp;
        save();
        writeConfigFiles();
    }

    public synchronized void setProjectKey(byte[] key, byte[] iv) throws IOException {
        projectKey = key;
        projectIv = iv;
        save();
    }

    /**
     * Keys tried on an incoming datagram, in order: the project key, the factory default key, then the keys built
     * from the private key (xorBlocks with the zero IV_BYTES / CipherConstants.DEFAULT_KEY, and deriveKey with the
     * salt), each with the CLU's IV. The default key comes before the private ones: with the zero private key they
     * differ only in the IV, which garbles just the first block, and a discovery request (its marker at byte 50)
     * would read under the private key with its nonce spoilt.
     */
    public List<DeviceCrypto.Key> keys() {
        List<DeviceCrypto.Key> k = new ArrayList<>();
        if (projectKey != null) {
            k.add(new DeviceCrypto.Key("project", projectKey, projectIv));
        }
        k.add(new DeviceCrypto.Key("default", DeviceCrypto.ZERO16, DeviceCrypto.ZERO16));
        byte[] priv = DeviceCrypto.privateKeyBytes(secret);
        k.add(new DeviceCrypto.Key("private", DeviceCrypto.xorBlocks(DeviceCrypto.ZERO16, priv), cluIv));
        k.add(new DeviceCrypto.Key("private-derived", DeviceCrypto.deriveKey(DeviceCrypto.PRIVATE_KEY_SALT, priv),
            cluIv));
        return k;
    }

    public DeviceCrypto.Key projectKey() {
        return projectKey == null ? null : new DeviceCrypto.Key("project", projectKey, projectIv);
    }

    public synchronized void save() throws IOException {
        Properties p = new Properties();
        p.setProperty("serial", Long.toHexString(serial));
        p.setProperty("mac", mac);
        p.setProperty("secret", secret);
        p.setProperty("iv", HexFormat.of().formatHex(cluIv));
        p.setProperty("ip", ip);
        if (projectKey != null) {
            p.setProperty("projectKey", HexFormat.of().formatHex(projectKey));
            p.setProperty("projectIv", HexFormat.of().formatHex(projectIv));
        }
        StringBuilder mods = new StringBuilder();
        for (Module m : modules) {
            mods.append(mods.length() > 0 ? "," : "").append(m.serial()).append(':')
                .append(Integer.toHexString(m.hwType())).append(':').append(Integer.toHexString(m.fwType()))
                .append(':').append(Integer.toHexString(m.fwApi()));
        }
        p.setProperty("modules", mods.toString());
        p.setProperty("fwVersion", fwVersion);
        StringBuilder zw = new StringBuilder();
        for (ZwaveNode z : zwaveNodes) {
            zw.append(zw.length() > 0 ? "," : "").append(String.join(":", Integer.toString(z.nodeId()), z.hwType(),
                z.manufacturerId(), z.typeId(), z.productId(), Integer.toString(z.signal()),
                Integer.toString(z.battery())));
        }
        p.setProperty("zwave", zw.toString());
        values.forEach((k, v) -> p.setProperty("value." + k, v));
        try (Writer w = Files.newBufferedWriter(dir.resolve("state.properties"), StandardCharsets.UTF_8)) {
            p.store(w, "CLU stand-in state (stand-in for a CLU device)");
        }
    }

    // ---- stored files (TFTP) ----

    /** Drive-qualified names are kept case-insensitively: uploads upper-case them, downloads do not. */
    private Path fileFor(String name) {
        String n = name.replace('\\', '/').toUpperCase(Locale.ROOT).replace(":", "_").replace('/', '_');
        return dir.resolve("files").resolve(n);
    }

    public byte[] readFile(String name) throws IOException {
        Path p = fileFor(name);
        return Files.exists(p) ? Files.readAllBytes(p) : null;
    }

    /** Replaces the file whole (a temp file moved over it), so that a TFTP read meanwhile gets the old or the new content. */
    public void writeFile(String name, byte[] data) throws IOException {
        Path f = fileFor(name);
        Path tmp = Files.write(Files.createTempFile(f.getParent(), f.getFileName().toString(), ".tmp"), data);
        Files.move(tmp, f, StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
    }

    /** Rewrites a:\config.txt and a:\CONFIG.JSON from the state, as the CLU does on refresh. */
    public synchronized void writeConfigFiles() throws IOException {
        StringBuilder t = new StringBuilder("CLU config\r\n");
        t.append(serialHex()).append("\r\n").append(mac).append("\r\n").append(Integer.toHexString(fwType))
            .append("\r\n").append(Integer.toHexString(fwApi)).append("\r\n").append(Integer.toHexString(hwType))
            .append("\r\n").append(Integer.toHexString(hwVersion)).append("\r\n");
        for (Module m : modules) {
            t.append(String.format("%08x:%x:%x:%x\r\n", m.serial(), m.hwType(), m.fwType(), m.fwApi()));
        }
        writeFile("a:\\config.txt", t.toString().getBytes(StandardCharsets.US_ASCII));
        StringBuilder j = new StringBuilder();
        j.append("{\"sn\":").append(serial).append(",\"mac\":\"").append(mac).append("\",\"hwType\":").append(hwType)
            .append(",\"hwVer\":").append(hwVersion).append(",\"fwType\":").append(fwType).append(",\"fwApiVer\":")
            .append(fwApi).append(",\"fwVer\":\"").append(fwVersion).append("\",\"status\":\"OK\",\"tfbusDevices\":[");
        for (int i = 0; i < modules.size(); i++) {
            Module m = modules.get(i);
            j.append(i > 0 ? "," : "").append("{\"sn\":").append(m.serial()).append(",\"hwType\":").append(m.hwType())
                .append(",\"hwVer\":1,\"fwType\":").append(m.fwType()).append(",\"fwApiVer\":").append(m.fwApi())
                .append(",\"fwVer\":\"").append(m.fwVer()).append("\",\"status\":\"OK\"}");
        }
        j.append("],\"zwaveDevices\":[]}");
        writeFile("a:\\CONFIG.JSON", j.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * m:\DIAGNOSTIC_PACK.JSON as req_diagnostic_refresh leaves it, with the fields CluDiagnosticDto,
     * TfBusDiagnosticDto and ZWaveDiagnosticDto read: the TF-Bus modules and the Z-Wave nodes of the state.
     */
    public String diagnosticJson() {
        StringBuilder j = new StringBuilder();
        j.append("{\"sn\":").append(serial).append(",\"status\":\"OK\",\"voltage\":24.1,\"ipAddress\":\"").append(ip)
            .append("\",\"cloudConn\":false,\"hwType\":").append(hwType).append(",\"hwVer\":").append(hwVersion)
            .append(",\"fwType\":").append(fwType).append(",\"fwVer\":\"").append(fwVersion)
            .append("\",\"fwApiVer\":").append(fwApi).append(",\"tfbusDiagnostic\":[");
        for (int i = 0; i < modules.size(); i++) {
            Module m = modules.get(i);
            j.append(i > 0 ? "," : "").append("{\"sn\":").append(m.serial())
                .append(",\"conn\":true,\"status\":\"OK\",\"voltage\":24.1,\"fails\":0,\"banned\":false,\"hwType\":")
                .append(m.hwType()).append(",\"hwVer\":1,\"fwType\":").append(m.fwType()).append(",\"fwVer\":\"")
                .append(m.fwVer()).append("\",\"fwApiVer\":").append(m.fwApi()).append("}");
        }
        j.append("],\"zwaveDiagnostic\":[");
        for (int i = 0; i < zwaveNodes.size(); i++) {
            ZwaveNode z = zwaveNodes.get(i);
            // the node's serial: the CLU's serial and the node id; the home id: the CLU's network, from its serial
            j.append(i > 0 ? "," : "").append("{\"sn\":").append((serial << 8) | z.nodeId()).append(",\"nodeId\":")
                .append(z.nodeId()).append(",\"homeId\":\"").append(serialHex().toUpperCase(Locale.ROOT))
                .append("\",\"productId\":\"").append(z.productId()).append("\",\"typeId\":\"").append(z.typeId())
                .append("\",\"manufacturerId\":\"").append(z.manufacturerId()).append("\",\"fails\":0,\"banned\":false,")
                .append("\"signal\":").append(z.signal()).append(",\"battery\":").append(z.battery())
                .append(",\"hwType\":\"").append(z.hwType()).append("\",\"fwApiVer\":").append(fwApi)
                .append(",\"status\":\"OK\"}");
        }
        return j.append("]}").toString();
    }
}
