/*
 * Stand-in for a CLU's HTTPS REST API and its mDNS announcement (not product code), as the get-config
 * wizard (GetConfigApp) uses them:
 *   mDNS  _velretec._tcp.local.  TXT serialNumber, deviceType, zipGatewayAddr (page 1, FindDevicesTask)
 *   GET   https://<address>:<port>/v1/clu/password   header X-API-KEY = password -> 200, else 401 (page 2)
 *   GET   https://<address>:<port>/v1/clu/info/      -> the device's DeviceInfo JSON (page 4, CreateStructureTask)
 * Start (JDK 17, jmdns and slf4j-api from the local Maven repository, no build step):
 *   M=~/.m2/repository; java -cp $M/org/jmdns/jmdns/3.6.5/jmdns-3.6.5.jar:$M/org/slf4j/slf4j-api/2.0.7/slf4j-api-2.0.7.jar \
 *     stubs/clu-rest/CluRest.java [--address 127.0.0.4] [--port 9999] [--password secret] [--serial 10000002] \
 *     [--zip-gateway 127.0.0.1] [--keystore /tmp/clu-rest.p12]
 * The TLS key and certificate (for the address) are made with the JDK's keytool into --keystore on the first
 * start (store password "changeit"); the program trusts it through the JVM settings
 *   -Djavax.net.ssl.trustStore=<keystore> -Djavax.net.ssl.trustStorePassword=changeit
 * Only loopback addresses are used.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CluRest {

    private static final char[] STORE_PASSWORD = "changeit".toCharArray();

    public static void main(String[] args) throws Exception {
        Map<String, String> opts = new HashMap<>(Map.of("--address", "127.0.0.4", "--port", "9999",
                "--password", "secret", "--serial", "10000002", "--zip-gateway", "127.0.0.1",
                "--keystore", System.getProperty("java.io.tmpdir") + "/clu-rest.p12"));
        for (int i = 0; i + 1 < args.length; i += 2) {
            opts.put(args[i], args[i + 1]);
        }
        InetAddress address = InetAddress.getByName(opts.get("--address"));
        if (!address.isLoopbackAddress()) {
            throw new IllegalArgumentException("Only loopback addresses: " + address);
        }
        int port = Integer.parseInt(opts.get("--port"));
        String password = opts.get("--password");
        long serial = Long.parseLong(opts.get("--serial"));
        File keystore = new File(opts.get("--keystore"));
        if (!keystore.exists()) {
            makeKeystore(keystore, address.getHostAddress());
        }

        HttpsServer server = HttpsServer.create(new InetSocketAddress(address, port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore)));
        server.createContext("/v1/clu/password", exchange -> answer(exchange, password, "{}"));
        String info = "{\"type\":\"CLU_GATE_ZWAVE\",\"hardwareType\":19,\"hardwareVersion\":1,\"firmwareType\":3,"
                + "\"firmwareApiVersion\":5,\"childDevices\":[{\"type\":\"ZWAVE_SWITCH\",\"hardwareType\":1,"
                + "\"hardwareVersion\":1,\"firmwareType\":1,\"firmwareApiVersion\":1,\"childDevices\":[]}]}";
        server.createContext("/v1/clu/info", exchange -> answer(exchange, password, info));
        server.start();

        JmDNS mdns = JmDNS.create(address, "clu-" + serial);
        Map<String, String> txt = Map.of("serialNumber", String.valueOf(serial), "deviceType", "CLU_GATE_ZWAVE",
                "zipGatewayAddr", opts.get("--zip-gateway"));
        mdns.registerService(ServiceInfo.create("_velretec._tcp.local.", "Velretec " + serial, port, 0, 0, txt));
        System.out.println("CLU REST stand-in on https://" + address.getHostAddress() + ":" + port + "/ (serial " + serial
                + ", password " + password + ", keystore " + keystore + "), announced by mDNS");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            mdns.unregisterAllServices();
            server.stop(0);
        }));
    }

    private static void answer(HttpExchange exchange, String password, String body) throws IOException {
        String key = exchange.getRequestHeaders().getFirst("X-API-KEY");
        boolean ok = password.equals(key);
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + (ok ? 200 : 401));
        byte[] bytes = (ok ? body : "{\"error\":\"wrong password\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(ok ? 200 : 401, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static SSLContext sslContext(File keystore) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            store.load(in, STORE_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, STORE_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** A self-signed key for the address (and localhost), made with the JDK's keytool. */
    private static void makeKeystore(File keystore, String ip) throws Exception {
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "clu", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=" + ip, "-ext", "san=ip:" + ip + ",dns:localhost",
                "-storetype", "PKCS12", "-keystore", keystore.getPath(), "-storepass", new String(STORE_PASSWORD))
                .inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
    }
}
