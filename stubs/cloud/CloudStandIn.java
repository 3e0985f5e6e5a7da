/*
 * Stand-in for the cloud's interface sharing (not product code): a plain HTTP server on 127.0.0.1
 * that keeps shared interfaces in memory.
 *   POST   /share        body: the interface as the program uploads it (JSON with expirationDate,
 *                        checksum, interface, data) -> 200 {"id","link","expirationDate","checksum"}
 *   GET    /share/<id>   -> 200 the same details, 404 when unknown or expired
 *   PUT    /share/<id>   new upload for the same link (new expiration date, checksum, data) -> 200 details
 *   DELETE /share/<id>   the link stops working -> 204
 *   GET    /s/<id>       what the link gives a phone: the uploaded JSON (404 when deactivated or expired)
 * Start (JDK 17, no build step):  java stubs/cloud/CloudStandIn.java [port]   (default 8087; 0 = free port)
 * The program reaches it through the system property velretec.cloud.url=http://127.0.0.1:<port>/
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CloudStandIn {

    private static final Map<String, String[]> SHARES = new ConcurrentHashMap<>(); // id -> {expiration, checksum, body}
    private static String base;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8087;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/share", CloudStandIn::share);
        server.createContext("/s/", exchange -> {
            String[] share = live(exchange.getRequestURI().getPath().substring(3));
            send(exchange, share == null ? 404 : 200, share == null ? null : share[2]);
        });
        server.start();
        System.out.println("Cloud stand-in on " + base);
    }

    private static void share(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String id = path.length() > "/share/".length() ? path.substring("/share/".length()) : null;
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println(method + " " + path);
        if (method.equals("POST") && id == null) {
            id = UUID.randomUUID().toString().substring(0, 8);
            SHARES.put(id, new String[] {field(body, "expirationDate"), field(body, "checksum"), body});
            send(exchange, 200, details(id));
        } else if (id != null && method.equals("GET")) {
            send(exchange, live(id) == null ? 404 : 200, live(id) == null ? null : details(id));
        } else if (id != null && method.equals("PUT") && SHARES.containsKey(id)) {
            SHARES.put(id, new String[] {field(body, "expirationDate"), field(body, "checksum"), body});
            send(exchange, 200, details(id));
        } else if (id != null && method.equals("DELETE")) {
            send(exchange, SHARES.remove(id) == null ? 404 : 204, null);
        } else {
            send(exchange, 404, null);
        }
    }

    /** The share, or null when unknown or past its expiration date. */
    private static String[] live(String id) {
        String[] share = SHARES.get(id);
        if (share != null && share[0] != null && Long.parseLong(share[0]) < System.currentTimeMillis()) {
            return null;
        }
        return share;
    }

    private static String details(String id) {
        String[] share = SHARES.get(id);
        return "{\"id\":\"" + id + "\",\"link\":\"" + base + "s/" + id + "\",\"expirationDate\":" + share[0]
                + ",\"checksum\":" + (share[1] == null ? "null" : "\"" + share[1] + "\"") + "}";
    }

    /** Value of a top-level number or string field of the uploaded JSON (null when absent). */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(\"([^\"]*)\"|(-?\\d+))").matcher(json);
        return m.find() ? (m.group(2) != null ? m.group(2) : m.group(3)) : null;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body == null ? null : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes == null ? -1 : bytes.length);
        if (bytes != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }
}
