/*
 * Sends commands to a CLU over UDP and reads its replies, passing every outgoing and incoming
 * datagram through a CipherWrapper together with the current encrypted flag. Callers set the
 * destination address and port before sending, because sendBytes uses them for every packet;
 * broadcastCommand replaces the address with a broadcast one. Replies come back on the same
 * socket, either as bytes that turn a timeout into the text "timeout" or as a CluResponse that
 * also records the sender's address and lets the timeout propagate. One socket, with a 20000 ms
 * default read timeout, serves the client until close.
 */
package com.velretec.om.network;

import com.velretec.om.AppSettings;
import com.velretec.om.CommLog;
import com.velretec.om.cipher.CipherWrapper;
import com.velretec.om.model.CLUCommand;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;

import org.apache.log4j.Logger;

/**
 * Communication service responsible for UDP communication with the CLU
 *
 */
public class CluCommandClient {
	/**
	 * receiveBytes returns this text as the reply body when the read times out, so callers of
	 * receiveString compare against it instead of catching an exception.
	 */
	public static final String TIMEOUT_TEXT = "timeout";
	public static final Integer DEFAULT_TIMEOUT = 20000;

	/**
	 * DatagramPacket cuts a longer datagram to this many bytes and discards the rest.
	 */
	private static int bufferSize = 2100;
	private DatagramSocket socket;
	private InetAddress address;
	private int port;
	private CipherWrapper cipher;
	/**
	 * Passed to the cipher on every send and every receive; it starts as true.
	 */
	private boolean encrypted = true;
	private static Logger log = Logger.getLogger(CluCommandClient.class);

	/**
	 * Binds to any free local port. A failure is only logged and leaves socket null, which close
	 * tolerates.
	 */
	public CluCommandClient(CipherWrapper cipher) {
		this.cipher = cipher;
		try {
			socket = new DatagramSocket();
			socket.setSoTimeout(DEFAULT_TIMEOUT);
		} catch (Exception e) {
			log.error("Error with creating socket", e);
		}
	}

	/**
	 * Binds to the given local port and address and, unlike the other constructor, lets a bind
	 * failure propagate.
	 */
	public CluCommandClient(int port, InetAddress address, CipherWrapper cipher) throws SocketException {
		this.cipher = cipher;
		socket = new DatagramSocket(port, address);
		socket.setSoTimeout(DEFAULT_TIMEOUT);
	}

	public void setAddress(InetAddress address) {
		this.address = address;
	}

	public InetAddress getAddress() {
		return address;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public int getPort() {
		return port;
	}

	/**
	 * Encrypts before sending, but the dev log prints the plain input bytes, so the logged text is
	 * the command itself rather than what went over the wire.
	 */
	private void sendBytes(byte[] bytes) throws IOException {
		byte[] data = cipher.encrypt(bytes, encrypted);
		DatagramPacket packet = new DatagramPacket(data, data.length, address, port);
		socket.setBroadcast(true);
		socket.send(packet);
		if (AppSettings.isDevLogs()) {
			String localHostName = socket.getLocalAddress().getHostAddress();
			String destinationHostName = getAddress().getHostAddress();
			String logHeader = CommLog.formatOutgoing(localHostName, socket.getLocalPort(), destinationHostName,
					getPort());
			log.debug(logHeader + CommLog.decodeUtf8(bytes));
		}
	}

	public void sendCommand(CLUCommand command) throws IOException {
		// Appends CRLF as the line terminator; sendCommandRaw sends the command bytes without it.
		byte[] c = concatenate(command.getCommand(), "\r\n");
		socket.setBroadcast(false);
		sendBytes(c);
	}

	/**
	 * CluFileTransfer uses this to send its start-TFTP command; the protected access also opens it
	 * to the rest of the package.
	 */
	protected void sendCommandRaw(CLUCommand command, boolean encrypted) throws IOException {
		byte[] c = command.getCommand();
		socket.setBroadcast(false);
		// The flag changes only for this one send and is restored in finally even when sending
		// fails, so other callers keep their setting.
		boolean previous = this.encrypted;
		this.encrypted = encrypted;
		try {
			sendBytes(c);
		} finally {
			this.encrypted = previous;
		}
	}

	/**
	 * Broadcasts command on the network
	 *
	 * @param command
	 * @throws IOException
	 */
	public void broadcastCommand(CLUCommand command) throws IOException {
		// The address stays set to the chosen interface's broadcast for later sends. Errors are logged, not
		// thrown.
		this.setAddress(CommandEncoder.getBroadcastAddress());
		try {
			byte[] c = concatenate(command.getCommand(), "\r\n");
			socket.setBroadcast(true);
			sendBytes(c);
		} catch (Exception e) {
			log.warn(
					"Error while sending command through broadcast. " + "Command: " + command + " Address: " + getAddress() + "\n" + e.toString());
		}
	}

	public String receiveString() throws IOException {
		return new String(receiveBytes(), Charset.forName("UTF-8"));
	}

	public String receiveStringFromResponse() throws IOException {
		// Here a timeout surfaces as SocketTimeoutException, because receiveResponse does not
		// catch it.
		return new String(receiveResponseBytes(), Charset.forName("UTF-8"));
	}

	private byte[] receiveBytes() throws IOException {
		// creating buffers for data, and packet
		byte[] b = new byte[bufferSize];
		byte[] encryptedData;
		DatagramPacket packet = new DatagramPacket(b, b.length);
		try {
			// waiting for the package
			socket.receive(packet);
		// converting data from package to the buffer
			encryptedData = new byte[packet.getLength()];
			// Copies only packet.getLength() bytes, dropping the unused tail of the 2100-byte
			// buffer before decryption; e.g. a 48-byte reply yields a 48-byte array.
			System.arraycopy(packet.getData(), 0, encryptedData, 0, packet.getLength());
			encryptedData = cipher.decrypt(encryptedData, encrypted);
			if (AppSettings.isDevLogs()) {
				String localHostName = socket.getLocalAddress().getHostAddress();
				String destinationHostName = getAddress().getHostAddress();
				String logHeader = CommLog.formatIncoming(localHostName, socket.getLocalPort(), destinationHostName,
						packet.getPort());
				log.debug(logHeader + CommLog.decodeUtf8(encryptedData));
			}
		} catch (SocketTimeoutException sockTimeEx) {
			// Only timeouts are absorbed here. The timeout text is never decrypted, and other IO
			// errors still propagate.
			encryptedData = TIMEOUT_TEXT.getBytes();
		}

		return encryptedData;
	}

	public byte[] receiveResponseBytes() throws IOException {
		CluResponse rsp = receiveResponse();
		return rsp.getData();
	}

	public CluResponse receiveResponse() throws IOException {
		// creating buffers for data, and packet
		byte[] buffer = new byte[bufferSize];
		byte[] encryptedData;
		DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
		// waiting for the package
		socket.receive(packet);
		// converting data from package to the buffer
		encryptedData = new byte[packet.getLength()];
		System.arraycopy(packet.getData(), 0, encryptedData, 0, packet.getLength());
		encryptedData = cipher.decrypt(encryptedData, encrypted);
		if (AppSettings.isDevLogs()) {
			String localHostName = socket.getLocalAddress().getHostAddress();
			String destinationHostName = getAddress().getHostAddress();
			String logHeader = CommLog.formatIncoming(localHostName, socket.getLocalPort(), destinationHostName,
					packet.getPort());
			log.debug(logHeader + CommLog.decodeUtf8(encryptedData));
		}
		// Besides the decrypted bytes, the response keeps the sender's address, which can differ
		// from the configured destination when replies follow a broadcast.
		CluResponse rsp = new CluResponse(null);
		rsp.setData(encryptedData);
		rsp.setAddress(packet.getAddress());
		return rsp;
	}

	public void close() {
		if (socket != null) {
			socket.close();
		}
	}

	public void setCipher(CipherWrapper cipher) {
		this.cipher = cipher;
	}

	public void setEncrypted(boolean encrypted) {
		this.encrypted = encrypted;
	}

	/**
	 * Applies to every later receive on this socket; CluFileTransfer uses it to shorten the wait
	 * to 3000 ms.
	 */
	public void setTimeout(int millis) {
		try {
			socket.setSoTimeout(millis);
		} catch (SocketException e) {
			log.error("Error while setting \"timeout\"", e);
		}
	}
	
	/**
	 * Helper method to concatenate objects to bytes array. The articles
	 * should be java objects: String and byte[]
	 *
	 * @param objects
	 *            list of objects to concatenate
	 * @return the concatenated bytes
     */
	public static byte[] concatenate(Object... objects) {
		// Writes each String as UTF-8 and each byte[] unchanged, in argument order, and any other
		// argument, null included, adds no bytes; e.g. concatenate(new byte[]{65}, "\r\n") gives
		// the three bytes 65, 13, 10.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Object obj : objects) {
			try {
				if (obj instanceof String) {
					out.write(((String) obj).getBytes("UTF-8"));
				} else if (obj instanceof byte[]) {
					out.write(((byte[]) obj));
				} else {
					new IllegalArgumentException(
							"Passed illegal argument to c" + "oncatenate objects to bytes array. Should be: String or byte[]");
				}
			} catch (IOException e) {
				log.error("IO exception while concatenate objects to bytes array", e);
			}
		}
		return out.toByteArray();
	}
}
