/*
 * Binds the server's socket once, then accepts connections in a loop until that socket is closed.
 * Each accepted socket gets the read timeout and is passed with its input stream to the server's
 * connection handler.
 */
package com.velretec.om.network;

import com.velretec.om.utils.NetworkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.logging.Level;

/**
 * Runnable for listening to socket connections
 * 
 * */
class SocketListener implements Runnable {

	final SocketServer server;
	/**
	 * After run starts, a bind failure is stored in error and finished stays false; finished turns
	 * true only once the bind succeeds.
	 */
	IOException error;
	boolean finished;

	private final int timeout;

	SocketListener(SocketServer server, int timeout) {
		this.server = server;
		this.finished = false;
		this.timeout = timeout;
	}

	@Override
	public void run() {
		InetAddress tempAddress = null;
		try {
			tempAddress = NetworkUtils.getLocalInetAddress();
			InetSocketAddress iSA = null;
			// Address preference: the server's explicit bindAddress, then the local address from
			// NetworkUtils, then the wildcard address on the same port.
			if (server.bindAddress != null) {
				iSA = new InetSocketAddress(server.bindAddress, server.port);
			} else if (tempAddress != null) {
				iSA = new InetSocketAddress(tempAddress, server.port);
			} else {
				iSA = new InetSocketAddress(server.port);
			}
			server.serverSocket.bind(iSA);
			finished = true;
		} catch (IOException e) {
			error = e;
			return;
		}

		do {
			try {
				final Socket socket = server.serverSocket.accept();
				// A timeout of zero or less leaves reads on the accepted socket without a timeout.
				if (timeout > 0) {
					socket.setSoTimeout(timeout);
				}
				final InputStream inputStream = socket.getInputStream();
				server.connectionHandler.execute(server.createSocketHandler(
						socket, inputStream));
			} catch (IOException e) {
				// Accept and handoff errors are only logged, so the loop keeps serving. Closing
				// the server socket makes accept fail, and the isClosed check then ends the loop.
				SocketServer.LOG.log(Level.FINE,
						"Communication with the client broken", e);
			}
		} while (!server.serverSocket.isClosed());
	}
}
