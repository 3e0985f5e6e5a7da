/*
 * Package-private supplier of a ServerSocket; getting one can fail with IOException.
 */
package com.velretec.om.network;

import java.io.IOException;
import java.net.ServerSocket;

interface ServerSocketProvider {
	public ServerSocket getServerSocket() throws IOException;
}
