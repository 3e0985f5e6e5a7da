// Stand-in for the CLU device: its TCP 2001 service for method calls and check-alive of the program's core
// network stack (one AES-encrypted message per read, no framing).
package standin.clu;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** TCP 2001 of one CLU: "req_check_alive:<ip>:<sid>" and "req:<ip>:<sid>:<obj>:set(<id>, <value>)". */
public class TcpServer extends SocketService {
    public TcpServer(CluNode node, InetAddress addr, int port) throws IOException {
        super(node, addr, port, "TCP");
    }

    @Override
    protected void serve(Socket s) {
        try (s; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            byte[] buf = new byte[2048];
            int n;
            while ((n = in.read(buf)) > 0) {
                CluNode.Decoded d = CluNode.decode(Arrays.copyOf(buf, n), node.state.keys());
                if (d == null) {
                    node.log("TCP: undecodable message of " + n + " bytes");
                    continue;
                }
                String req = d.text().trim();
                node.log("<- tcp " + s.getInetAddress().getHostAddress() + " [" + (d.key() == null ? "plain" : d.key())
                    + "] " + req);
                String reply = node.answer(req);
                if (reply != null) {
                    node.log("-> tcp " + reply);
                    byte[] plain = reply.getBytes(StandardCharsets.UTF_8);
                    out.write(d.key() == null ? plain : DeviceCrypto.encrypt(d.key(), plain));
                    out.flush();
                }
            }
        } catch (IOException e) {
            node.log("TCP connection: " + e);
        }
    }
}
