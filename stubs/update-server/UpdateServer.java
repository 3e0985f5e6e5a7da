/*
 * Stand-in for the update server (not product code): a plain HTTP server on 127.0.0.1 that serves
 *   GET /interfaces.zip  the interface base, zipped on each request from <folder> (entries keep the
 *                        paths below <folder>, e.g. device-interfaces/clu_x.xml)
 *   GET /<name>          the file <folder>/<name> (firmware files and the like)
 * Start (JDK 17, no build step):  java stubs/update-server/UpdateServer.java [port] [folder]
 * port 0 (default 8085 when omitted) picks a free port; folder defaults to stubs/update-server/interfaces.
 * The program reaches it through the system property update.server.url=http://127.0.0.1:<port>/
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UpdateServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        Path folder = Paths.get(args.length > 1 ? args[1] : "stubs/update-server/interfaces").toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> handle(exchange, folder));
        server.start();
        System.out.println("update-server listening on http://127.0.0.1:" + server.getAddress().getPort() + "/ serving " + folder);
        System.out.flush();
    }

    private static void handle(HttpExchange exchange, Path folder) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] body = null;
        if (!"GET".equals(exchange.getRequestMethod())) {
            body = null;
        } else if ("interfaces.zip".equals(name)) {
            body = zip(folder);
        } else {
            Path file = folder.resolve(name).normalize();
            if (file.startsWith(folder) && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
            }
        }
        System.out.println(exchange.getRequestMethod() + " /" + name + " -> " + (body == null ? 404 : 200));
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static byte[] zip(Path folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(folder)) {
            files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Path file : files) {
                zip.putNextEntry(new ZipEntry(folder.relativize(file).toString().replace('\\', '/')));
                zip.write(Files.readAllBytes(file));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
