// Stand-in for the CLU device: its telnet port (23) that streams the CLU's log lines as plain text.
package standin.clu;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Telnet log of one CLU: recent lines on connect, then each new line as it is logged. */
public class TelnetLog {
    private final CluNode node;
    private final ServerSocket server;
    private volatile boolean running = true;

    public TelnetLog(CluNode node, InetAddress addr, int port) throws IOException {
        this.node = node;
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(addr, port));
        Thread t = new Thread(this::loop, "clu-telnet-" + addr.getHostAddress());
        t.setDaemon(true);
        t.start();
    }

    public void close() {
        running = false;
        try {
            server.close();
        } catch (IOException e) {
            // closing anyway
        }
    }

    private void loop() {
        while (running) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "clu-telnet-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) {
                    node.log("telnet error: " + e);
                }
            }
        }
    }

    private void serve(Socket s) {
        BlockingQueue<String> q = node.subscribeLog();
        try (s; OutputStream out = s.getOutputStream()) {
            while (running && !s.isClosed()) {
                String line = q.poll(1, TimeUnit.SECONDS);
                if (line != null) {
                    out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
            }
        } catch (IOException | InterruptedException e) {
            // peer gone
        } finally {
            node.logSubscribers.remove(q);
        }
    }
}
