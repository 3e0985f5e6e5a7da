// Stand-in for the CLU device: a TCP port of one CLU that serves each connection on its own thread.
package standin.clu;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/** Accepts connections on one address and port; {@link #serve(Socket)} answers each one. */
public abstract class SocketService {
    protected final CluNode node;
    private final ServerSocket server;
    private final String name;
    protected volatile boolean running = true;

    protected SocketService(CluNode node, InetAddress addr, int port, String name) throws IOException {
        this.node = node;
        this.name = name;
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(addr, port));
        Thread t = new Thread(this::loop, "clu-" + name + "-" + addr.getHostAddress());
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
                Thread t = new Thread(() -> serve(s), "clu-" + name + "-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) {
                    node.log(name + " error: " + e);
                }
            }
        }
    }

    protected abstract void serve(Socket s);
}
