package com.velretec.om.network;

import com.velretec.om.udp.UdpStatistics;
import com.velretec.om.cipher.CipherWrapper;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.utils.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import org.apache.log4j.Logger;

/**
 * One UDP exchange with a CLU: encodes a {@link CLUCommand} with its codec (when encrypted), sends
 * it to the set address, or, with no address set, to the broadcast address of the network
 * interface chosen in the project, and decodes the replies.
 */
public class CommandEncoder {
	/** Work units of a progress monitor for one transfer. */
	public static final int TOTAL_WORK = 100;
	/** Text returned by sendAndReceive and getResponse when no reply came in time. */
	public static final String TIMEOUT_TEXT = "timeout";

	private static final int BUFFER_SIZE = 2100;
	private static final int DEFAULT_TIMEOUT = 20000;
	private static final Logger LOG = Logger.getLogger(CommandEncoder.class);

	private CipherWrapper codec;
	private DatagramSocket socket;
	private InetAddress address;
	private int port;
	private int timeout = DEFAULT_TIMEOUT;
	private boolean encrypted = true;
	private CLUCommand command;

	public CommandEncoder(CipherWrapper codec) {
		this.codec = codec;
	}

	/**
	 * Joins text and byte parts into one command: Strings as their bytes, byte arrays as they are;
	 * null parts are skipped.
	 */
	public static byte[] encode(Object... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Object part : parts) {
			if (part instanceof byte[]) {
				out.writeBytes((byte[]) part);
			} else if (part != null) {
				out.writeBytes(part.toString().getBytes());
			}
		}
		return out.toByteArray();
	}

	/**
	 * Broadcast address of the network interface chosen in the project (its IPv4 address with the
	 * host bits set); null when no interface is chosen or it has no IPv4 address.
	 */
	public static InetAddress getBroadcastAddress() {
		NetworkInterface nic = NetworkUtils.getCurrentInterface();
		if (nic == null) {
			return null;
		}
		for (InterfaceAddress ifaceAddress : nic.getInterfaceAddresses()) {
			if (!(ifaceAddress.getAddress() instanceof Inet4Address)) {
				continue;
			}
			if (ifaceAddress.getBroadcast() != null) {
				return ifaceAddress.getBroadcast();
			}
			byte[] bytes = ifaceAddress.getAddress().getAddress();
			int prefix = ifaceAddress.getNetworkPrefixLength();
			for (int bit = Math.max(0, Math.min(prefix, 32)); bit < 32; bit++) {
				bytes[bit / 8] |= (byte) (0x80 >>> (bit % 8));
			}
			try {
				return InetAddress.getByAddress(bytes);
			} catch (IOException e) {
				LOG.warn("Cannot build broadcast address", e);
			}
		}
		return null;
	}

	private DatagramSocket openSocket() throws IOException {
		if (socket == null) {
			InetAddress local = NetworkUtils.getLocalInetAddress();
			socket = local != null ? new DatagramSocket(0, local) : new DatagramSocket();
			socket.setBroadcast(true);
		}
		socket.setSoTimeout(timeout);
		return socket;
	}

	public void setCodec(CipherWrapper codec) {
		this.codec = codec;
	}

	public void setAddress(InetAddress address) {
		this.address = address;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void setEncrypted(boolean encrypted) {
		this.encrypted = encrypted;
	}

	public void setCommand(CLUCommand command) {
		this.command = command;
	}

	/**
	 * Sends the command once; to the broadcast address of the chosen interface when no address
	 * was set.
	 */
	public void send(CLUCommand command) throws IOException {
		DatagramSocket s = openSocket();
		InetAddress target = address != null ? address : getBroadcastAddress();
		if (target == null) {
			throw new IOException("No address to send to: no network interface chosen");
		}
		byte[] data = codec.encrypt(command.getCommand(), encrypted);
		s.send(new DatagramPacket(data, data.length, target, port));
	}

	/**
	 * Waits for one datagram and decodes it.
	 *
	 * @throws SocketTimeoutException when nothing came within the timeout
	 */
	public CluResponse receive() throws IOException {
		DatagramSocket s = openSocket();
		byte[] buffer = new byte[BUFFER_SIZE];
		DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
		s.receive(packet);
		byte[] data = new byte[packet.getLength()];
		System.arraycopy(packet.getData(), 0, data, 0, packet.getLength());
		CluResponse response = new CluResponse(null);
		response.setData(codec.decrypt(data, encrypted));
		response.setAddress(packet.getAddress());
		return response;
	}

	/**
	 * Reply text to the last sent command, or "timeout".
	 */
	public String getResponse() throws IOException {
		try {
			return new String(receive().getData(), StandardCharsets.UTF_8);
		} catch (SocketTimeoutException e) {
			UdpStatistics.recordError();
			return TIMEOUT_TEXT;
		}
	}

	/**
	 * Sends the set command and returns the reply bytes, or the bytes of "timeout".
	 */
	public byte[] sendAndReceiveBytes() throws IOException {
		try {
			send(command);
			return receive().getData();
		} catch (SocketTimeoutException e) {
			UdpStatistics.recordError();
			return TIMEOUT_TEXT.getBytes();
		} finally {
			close();
		}
	}

	public String sendAndReceive() throws IOException {
		return new String(sendAndReceiveBytes(), StandardCharsets.UTF_8);
	}

	public void close() {
		if (socket != null) {
			socket.close();
			socket = null;
		}
	}
}
