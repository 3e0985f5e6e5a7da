// Stand-in for the CLU device: the few Lua calls the program sends in "req:<ip>:<sid>:<lua>" messages
// (checkAlive(), <obj>:get/set/execute, SYSTEM:clientRegister/clientDestroy/fetchValues), answered from CluState.
package standin.clu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Evaluates one Lua call of the program against the state of one CLU and returns the value text. */
public class LuaEngine {
    /** A report client registered by SYSTEM:clientRegister: values are pushed to ip:port until destroyed. */
    public record Client(String ip, int port, int reqId, List<String> items, long since) {
    }

    private static final Pattern CALL = Pattern.compile("^\\s*([A-Za-z_][A-Za-z0-9_]*)\\s*:\\s*([A-Za-z]+)\\s*\\((.*)\\)\\s*;?\\s*$",
        Pattern.DOTALL);
    private final CluState state;
    /** Registered report clients, by "ip:port:reqId". */
    public final Map<String, Client> clients = new ConcurrentHashMap<>();

    public LuaEngine(CluState state) {
        this.state = state;
    }

    private static final long STARTED = System.currentTimeMillis();
    /** Index of the CLU's execute method in clu_standin.xml. */
    private static final String EXECUTE_INDEX = "7";

    public String eval(String lua) {
        String code = lua.trim();
        if (code.startsWith("return ")) {
            code = code.substring(7).trim();
        }
        if (code.matches("checkAlive\\(\\s*\\)")) {
            // The generated MAIN.LUA returns the CLU serial as 8 lowercase hex digits.
            return state.serialHex();
        }
        Matcher m = CALL.matcher(code);
        if (!m.matches()) {
            return "nil";
        }
        String obj = m.group(1);
        String method = m.group(2);
        List<String> args = splitArgs(m.group(3));
        if ("SYSTEM".equals(obj)) {
            return system(method, args);
        }
        switch (method) {
            case "get":
                return get(obj, arg(args, 0));
            case "set":
                state.values.put(obj + ":" + arg(args, 0), unquote(arg(args, 1)));
                return "nil";
            case "execute":
                state.values.put(obj + ":exec:" + arg(args, 0), String.join(",", args.subList(Math.min(1, args.size()),
                    args.size())));
                if (obj.equals(state.cluObjectName()) && EXECUTE_INDEX.equals(arg(args, 0))) {
                    // The CLU's execute method runs the call it is given (OMLtoLUA wraps a command for another CLU so).
                    return eval(unescape(unquote(arg(args, 1))));
                }
                if (obj.equals(state.cluObjectName()) && "debug".equals(unquote(arg(args, 1)))) {
                    // The CLU writes its debug dump for the diagnostic package (ConfigurationSender.downloadDiagnostics).
                    try {
                        state.writeFile("a:\\debug.bin", debugDump());
                    } catch (java.io.IOException e) {
                        throw new java.io.UncheckedIOException(e);
                    }
                }
                return "nil";
            default:
                return "nil";
        }
    }

    /** The debug dump: the CLU's counters and feature values as text lines. */
    private byte[] debugDump() {
        StringBuilder b = new StringBuilder("serial=" + state.serialHex() + "\nresets=" + state.resets + "\n");
        new java.util.TreeMap<>(state.values).forEach((k, v) -> b.append(k).append('=').append(v).append('\n'));
        return b.toString().getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }

    private String get(String obj, String index) {
        String v = state.values.get(obj + ":" + index);
        if (v != null) {
            return v;
        }
        // The CLU object's own unset features, in the order of the stand-in's interface entry
        // (stubs/update-server/interfaces/device-interfaces/clu_standin.xml): Uptime, Date, Time, LocalTime (the
        // device clock in epoch seconds, as CluTimeSync reads it), FirmwareVersion (17, as get(17) is read); the
        // others and IO features start at 0.
        if (!obj.equals(state.cluObjectName())) {
            return "0";
        }
        java.time.LocalDateTime now = java.time.LocalDateTime.now().withNano(0);
        switch (index) {
            case "0": return Long.toString((System.currentTimeMillis() - STARTED) / 1000);
            case "1": return now.toLocalDate().toString();
            case "2": return now.toLocalTime().toString();
            case "3": return Long.toString(System.currentTimeMillis() / 1000);
            case "17": return state.fwVersion;
            default: return "0";
        }
    }

    private String system(String method, List<String> args) {
        switch (method) {
            case "clientRegister": {
                Client c = new Client(unquote(arg(args, 0)), Integer.parseInt(arg(args, 1)),
                    Integer.parseInt(arg(args, 2)), tableItems(arg(args, 3)), System.currentTimeMillis());
                clients.put(c.ip() + ":" + c.port() + ":" + c.reqId(), c);
                return report(c);
            }
            case "clientDestroy": {
                String ip = unquote(arg(args, 0));
                clients.keySet().removeIf(k -> k.startsWith(ip + ":" + arg(args, 1) + ":"));
                return "nil";
            }
            case "fetchValues":
                // "values:{v1,v2}", the text FetchValues parses after ":values:"
                return "values:{" + String.join(",", values(tableItems(arg(args, 0)))) + "}";
            default:
                return "nil";
        }
    }

    /** "clientReport:<reqId>:{v1,v2}", the text ClientReport parses. */
    public String report(Client c) {
        return "clientReport:" + c.reqId() + ":{" + String.join(",", values(c.items())) + "}";
    }

    private List<String> values(List<String> items) {
        List<String> out = new ArrayList<>();
        for (String item : items) {
            String it = item.trim();
            if (it.equals("nil")) {
                out.add("nil");
            } else if (it.startsWith("\"")) {
                out.add(state.values.getOrDefault(unquote(it), "0"));
            } else {
                List<String> parts = splitArgs(it.replaceAll("^\\{|\\}$", ""));
                out.add(parts.size() >= 2 ? get(parts.get(0).trim(), parts.get(1).trim()) : "nil");
            }
        }
        return out;
    }

    private static List<String> tableItems(String table) {
        String t = table.trim();
        if (t.startsWith("{") && t.endsWith("}")) {
            t = t.substring(1, t.length() - 1);
        }
        return splitArgs(t);
    }

    /** Splits on commas outside quotes and braces. */
    static List<String> splitArgs(String s) {
        List<String> out = new ArrayList<>();
        int depth = 0;
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (quoted && c == '\\') {
                i++; // an escaped character inside a string
            } else if (c == '"' || c == '\'') {
                quoted = !quoted;
            } else if (!quoted && (c == '{' || c == '(')) {
                depth++;
            } else if (!quoted && (c == '}' || c == ')')) {
                depth--;
            } else if (!quoted && depth == 0 && c == ',') {
                out.add(s.substring(start, i).trim());
                start = i + 1;
            }
        }
        if (!s.isBlank()) {
            out.add(s.substring(start).trim());
        }
        return out;
    }

    private static String arg(List<String> args, int i) {
        return i < args.size() ? args.get(i) : "";
    }

    /** Undoes the escapes of a Lua string literal (\" and \\). */
    private static String unescape(String s) {
        return s.replaceAll("\\\\(.)", "$1");
    }

    private static String unquote(String s) {
        String t = s.trim();
        if (t.length() >= 2 && (t.startsWith("\"") && t.endsWith("\"") || t.startsWith("'") && t.endsWith("'"))) {
            return t.substring(1, t.length() - 1);
        }
        return t;
    }
}
