/*
 * Stand-in for the measurement cloud (not product code): a plain HTTP server on 127.0.0.1 that the
 * program's measurement sync (om/mediameasurement, CloudClient + CloudApi) talks to. It keeps, per
 * project (system) id, the module measurements the program has put, in memory.
 *   GET  <base>project/generateId       -> {"data":"<new id>"}
 *   POST <base>project/validateId       -> {"data":true} for an id it generated, else false
 *   POST <base>measurement/putValues    body {"header":{...,"systemId"},"object":{"syncBodies":[...]}}
 *                                       -> the bodies are kept for that id, {"data":"ok"}
 *   POST <base>measurement/getValues    -> {"data":[the bodies kept for that id]}
 *   POST <base>measurement/getValueMap  -> {"data":[one map per module: the bits of all its kept bodies, from
 *                                       the earliest of their timestamps up to now]}
 * Every request is printed. <base> is /sync-cloud/.
 * Start (JDK 17, no build step):  java stubs/mm-sync/MeasurementCloud.java [port]   (default 8088)
 * The program reaches it through the system property velretec.mm.sync.url=http://127.0.0.1:<port>/sync-cloud/
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.BitSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MeasurementCloud {

    private static final Pattern SYSTEM_ID = Pattern.compile("\"systemId\"\\s*:\\s*\"([^\"]*)\"");

    private final Map<String, List<String>> bodies = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        MeasurementCloud cloud = new MeasurementCloud();
        server.createContext("/sync-cloud/", cloud::handle);
        server.start();
        System.out.println("Measurement cloud stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/sync-cloud/");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/sync-cloud/".length());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher m = SYSTEM_ID.matcher(body);
        String id = m.find() ? m.group(1) : null;
        System.out.println(ex.getRequestMethod() + " " + path + " systemId=" + id + " " + body.length() + " bytes");
        String data;
        switch (path) {
            case "project/generateId":
                String newId = UUID.randomUUID().toString();
                bodies.put(newId, new ArrayList<>());
                data = "\"" + newId + "\"";
                break;
            case "project/validateId":
                data = String.valueOf(id != null && bodies.containsKey(id));
                break;
            case "measurement/putValues":
                if (id == null || !bodies.containsKey(id)) {
                    send(ex, 200, "{\"error\":{\"code\":404,\"message\":\"unknown system id\"}}");
                    return;
                }
                List<String> kept = bodies.get(id);
                synchronized (kept) {
                    kept.addAll(objects(array(body, "syncBodies")));
                }
                data = "\"ok\"";
                break;
            case "measurement/getValues":
            case "measurement/getValueMap":
                List<String> list = id == null ? null : bodies.get(id);
                if (list == null) {
                    send(ex, 200, "{\"error\":{\"code\":404,\"message\":\"unknown system id\"}}");
                    return;
                }
                synchronized (list) {
                    data = "[" + String.join(",", path.endsWith("getValueMap") ? maps(list) : list) + "]";
                }
                break;
            default:
                send(ex, 404, "{\"error\":{\"code\":404,\"message\":\"no such call\"}}");
                return;
        }
        send(ex, 200, "{\"data\":" + data + "}");
    }

    /**
     * One map per module (name, index, type, measurementType), as the program merges it with its own
     * values: a quarter-hour bit for each value kept for the module, counted from the earliest start
     * kept for it and long enough to reach the current quarter.
     */
    private static List<String> maps(List<String> kept) {
        Map<String, List<String>> byModule = new LinkedHashMap<>();
        for (String b : kept) {
            String key = field(b, "name") + "," + field(b, "index") + "," + field(b, "type") + "," + field(b, "measurementType");
            byModule.computeIfAbsent(key, k -> new ArrayList<>()).add(b);
        }
        List<String> out = new ArrayList<>();
        for (List<String> module : byModule.values()) {
            long start = module.stream().mapToLong(b -> Long.parseLong(field(b, "timestamp"))).min().getAsLong();
            BitSet bits = new BitSet();
            for (String b : module) {
                int shift = (int) ((Long.parseLong(field(b, "timestamp")) - start) / 900000);
                BitSet.valueOf(Base64.getDecoder().decode(field(b, "header").replace("\\u003d", "=")))
                        .stream().forEach(i -> bits.set(shift + i));
            }
            byte[] map = new byte[(int) ((System.currentTimeMillis() - start) / 900000 + 1) / 8 + 1];
            byte[] set = bits.toByteArray();
            System.arraycopy(set, 0, map, 0, Math.min(set.length, map.length));
            String b = module.get(0);
            out.add("{\"name\":\"" + field(b, "name") + "\",\"index\":" + field(b, "index") + ",\"header\":\""
                    + Base64.getEncoder().encodeToString(map) + "\",\"timestamp\":" + start + ",\"type\":" + field(b, "type")
                    + ",\"measurementType\":" + field(b, "measurementType") + "}");
        }
        return out;
    }

    /** The value of a top-level string or number field of a flat JSON object (quotes left out). */
    private static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*(\"([^\"]*)\"|[-0-9.]+)").matcher(json);
        return !m.find() ? null : m.group(2) != null ? m.group(2) : m.group(1);
    }

    /** The text of the JSON array under the given key ("" when absent or null). */
    private static String array(String json, String key) {
        int k = json.indexOf("\"" + key + "\"");
        int start = k < 0 ? -1 : json.indexOf('[', k);
        if (start < 0 || json.substring(k, start).contains("null")) {
            return "";
        }
        int end = matching(json, start);
        return json.substring(start + 1, end);
    }

    /** The top-level {...} objects of an array's inner text. */
    private static List<String> objects(String inner) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < inner.length(); i++) {
            if (inner.charAt(i) == '{') {
                int end = matching(inner, i);
                out.add(inner.substring(i, end + 1));
                i = end;
            }
        }
        return out;
    }

    /** Index of the bracket closing the one at start; strings are skipped. */
    private static int matching(String s, int start) {
        int depth = 0;
        boolean inString = false;
        for (int i = start; i < s.length(); i++) {
            char c = s.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '[' || c == '{') {
                depth++;
            } else if (c == ']' || c == '}') {
                if (--depth == 0) {
                    return i;
                }
            }
        }
        return s.length() - 1;
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }
}
