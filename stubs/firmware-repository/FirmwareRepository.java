/*
 * Stand-in for the firmware repository (not product code): a plain HTTP server on 127.0.0.1 that
 * serves the files of one folder, as the repository does:
 *   GET /firmware.list   names of the firmware images (*.fw) and their descriptions (*.json), one a line
 *   GET /<name>          the file <folder>/<name>
 * Each CLU image has its description <name>.json, read into the program's Firmware (hwType, hwVer, fwType, fwVer,
 * fwFile, childFirmwares: the module images of that release, which Update firmware > Force update offers).
 * Start (JDK 17, no build step):  java stubs/firmware-repository/FirmwareRepository.java [port] [folder]
 * port defaults to 8086 (0 picks a free one); folder defaults to stubs/firmware-repository/files.
 * firmware.list is made from the folder's *.fw and *.json files when the folder has none.
 * The program reaches it through the system property
 *   velretec.firmware.repository.url=http://127.0.0.1:<port>/
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class FirmwareRepository {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8086;
        Path folder = Paths.get(args.length > 1 ? args[1] : "stubs/firmware-repository/files").toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            byte[] body = null;
            Path file = folder.resolve(name).normalize();
            if (file.startsWith(folder) && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
            } else if (name.equals("firmware.list")) {
                body = list(folder).getBytes(StandardCharsets.UTF_8);
            }
            System.out.println(exchange.getRequestMethod() + " /" + name + (body == null ? " 404" : " 200"));
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        System.out.println("Firmware repository on http://127.0.0.1:" + server.getAddress().getPort() + "/ serving " + folder);
    }

    private static String list(Path folder) throws IOException {
        try (Stream<Path> files = Files.list(folder)) {
            return files.map(p -> p.getFileName().toString())
                    .filter(n -> n.endsWith(".fw") || n.endsWith(".json"))
                    .sorted()
                    .collect(Collectors.joining("\n", "", "\n"));
        }
    }
}
