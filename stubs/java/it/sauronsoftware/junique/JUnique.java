/*
 * Stand-in for the JUnique library (not served by Maven Central): a single-instance lock per id.
 * The lock is a file lock in <tmp>/junique/<id>.lock; its holder listens on a loopback port
 * written to <id>.port, through which sendMessage hands messages to its MessageHandler.
 */
package it.sauronsoftware.junique;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class JUnique {

	private static final Map<String, FileLock> LOCKS = new HashMap<>();

	private JUnique() {
	}

	private static File dir() {
		File d = new File(System.getProperty("java.io.tmpdir"), "junique");
		d.mkdirs();
		return d;
	}

	private static String fileName(String id) {
		return id.replaceAll("[^A-Za-z0-9._-]", "_");
	}

	/** Takes the lock of the id for this process, or throws when another process holds it. */
	public static synchronized void acquireLock(String id, MessageHandler handler) throws AlreadyLockedException {
		if (LOCKS.containsKey(id)) {
			throw new AlreadyLockedException(id);
		}
		try {
			RandomAccessFile raf = new RandomAccessFile(new File(dir(), fileName(id) + ".lock"), "rw");
			FileLock lock = raf.getChannel().tryLock();
			if (lock == null) {
				raf.close();
				throw new AlreadyLockedException(id);
			}
			LOCKS.put(id, lock);
			ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
			Files.write(new File(dir(), fileName(id) + ".port").toPath(),
					String.valueOf(server.getLocalPort()).getBytes(StandardCharsets.UTF_8));
			Thread t = new Thread(() -> serve(server, handler), "JUnique-" + id);
			t.setDaemon(true);
			t.start();
		} catch (IOException e) {
			throw new RuntimeException("Can't take lock " + id, e);
		}
	}

	private static void serve(ServerSocket server, MessageHandler handler) {
		while (!server.isClosed()) {
			try (Socket s = server.accept()) {
				DataInputStream in = new DataInputStream(s.getInputStream());
				String answer = handler != null ? handler.handle(in.readUTF()) : null;
				DataOutputStream out = new DataOutputStream(s.getOutputStream());
				out.writeBoolean(answer != null);
				if (answer != null) {
					out.writeUTF(answer);
				}
				out.flush();
			} catch (IOException e) {
				// a broken connection ends only that exchange
			}
		}
	}

	/** Sends a message to the process that holds the lock; returns its answer, or null. */
	public static String sendMessage(String id, String message) {
		try {
			int port = Integer.parseInt(new String(
					Files.readAllBytes(new File(dir(), fileName(id) + ".port").toPath()), StandardCharsets.UTF_8).trim());
			try (Socket s = new Socket(InetAddress.getLoopbackAddress(), port)) {
				DataOutputStream out = new DataOutputStream(s.getOutputStream());
				out.writeUTF(message);
				out.flush();
				DataInputStream in = new DataInputStream(s.getInputStream());
				return in.readBoolean() ? in.readUTF() : null;
			}
		} catch (IOException | NumberFormatException e) {
			return null;
		}
	}
}
