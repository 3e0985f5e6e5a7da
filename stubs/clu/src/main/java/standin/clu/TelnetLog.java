// Stand-in for the CLU device: its telnet port (23) that streams the CLU's log lines as plain text.
package standin.clu;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Telnet log of one CLU: recent lines on connect, then each new line as it is logged. */
public class TelnetLog extends SocketService {
    public TelnetLog(CluNode node, InetAddress addr, int port) throws IOException {
        super(node, addr, port, "telnet");
    }

    @Override
    protected void serve(Socket s) {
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
