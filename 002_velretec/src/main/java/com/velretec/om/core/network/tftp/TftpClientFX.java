/*
 * Transfers files to and from one CLU over TFTP. Before each transfer, startTftp borrows a CLU_UDP
 * connection from the network context and sends StartTftpRequest.COMMAND. It waits for a reply
 * starting with "resp:OK" and then returns the connection. The transfer itself then runs on a
 * single TFTPClient owned by this instance. Every public method is synchronized, so transfers
 * through the same instance run one after another and never share the client at once.
 */
package com.velretec.om.core.network.tftp;

import com.velretec.om.core.network.IConnection;
import com.velretec.om.core.network.INetworkContext;
import com.velretec.om.core.network.Protocol;
import com.velretec.om.core.network.protocol.ExpResponse;
import com.velretec.om.core.network.protocol.Request;
import com.velretec.om.core.network.protocol.StartTftpRequest;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.tftp.TFTPClient;

public class TftpClientFX implements ITftpClient {

	private final String cluIp;
	/**
	 * Opened and closed again around each transfer, never kept open between calls.
	 */
	private final TFTPClient client = new TFTPClient();
    private final INetworkContext network;


    public TftpClientFX(final String cluIp, INetworkContext network) {
		// Timeout settings come from TftpConstants and apply to every transfer made by this
		// client.
		client.setDefaultTimeout(TftpConstants.CLIENT_DEFAULT_TIMEOUT);
		client.setMaxTimeouts(TftpConstants.CLIENT_MAX_TIMEOUTS);
		this.cluIp = cluIp;
		this.network = network;
	}

	@Override
	public synchronized void uploadFile(File file) throws IOException {

	}


	@Override
	public synchronized void uploadFile(String fullFilepath, InputStream inputStream, int mode) throws IOException {
		// The CLU is asked to start its TFTP server first; if that fails, the IOException is
		// thrown before the client is opened.
		startTftp();
        InputStream bufferedInputStream = new BufferedInputStream(inputStream);
		try {
			client.open();
			client.sendFile(fullFilepath, mode, bufferedInputStream, cluIp, TftpConstants.SERVER_PORT);
		} catch (IOException ex) {
		    // The error is logged and then rethrown unchanged so callers still see the failure.
		    System.out.println( "Error while sending file " + fullFilepath + " to " + cluIp);

			throw ex;
        } finally {
            // The finally block also closes the caller's stream, so the caller must not reuse
            // inputStream after this call, whether it succeeded or failed.
            client.close();
            bufferedInputStream.close();
            inputStream.close();
        }
	}

	@Override
	public synchronized IFileInput downloadFile(String fullFilepath, int mode) throws IOException {
		startTftp();
        // The whole remote file is collected in memory before being wrapped, so large files cost
        // heap equal to their size.
        ByteArrayOutputStream stream = new  ByteArrayOutputStream();
        FileInput fileInput;
				try {
					client.open();
					client.receiveFile(fullFilepath, mode,  stream, cluIp, TftpConstants.SERVER_PORT);
                    // fileInput is only assigned after a complete receive; on failure the
                    // exception leaves the method, so a partial result is never returned.
                    fileInput = new FileInput(stream);
				} catch (IOException e) {
					System.out.println(String.format("Error while reading %s from %s", fullFilepath, cluIp));

					throw e;
                } finally {
                    client.close();

                }

		return fileInput;
	}

	@Override
	public synchronized IFileInput downloadFile(String fullFilepath) throws IOException {
		return null;
	}

	// Asks the CLU to start its TFTP server before a transfer
	private void startTftp() throws IOException {
        // If getConnection throws, the error is wrapped as an IOException before the second try
        // block, so returnConnection is only reached with a connection that was obtained.
        IConnection cluConnection = null;
        try {
            cluConnection = network.getConnection(cluIp, Protocol.CLU_UDP);
        } catch (Exception e) {
            throw new IOException(e);
        }
        try {

            // An anonymous request is used here so its reply check can require the "resp:OK"
            // prefix.
            Request startTftpReq = new Request() {
                @Override
                public byte[] getData() {
                    return StartTftpRequest.COMMAND.getBytes();
                }

                @Override
                public ExpResponse getExpResponse() {
                    return new ExpResponse() {
                        @Override
                        public boolean isValid(byte[] responseBytes) {
                            String stringResponse = new String(responseBytes);

                            return stringResponse.startsWith("resp:OK");
                        }
                    };
                }
            };
            cluConnection.send(startTftpReq);
            cluConnection.receive(startTftpReq.getExpResponse());
        } finally {
            // The connection goes back to the pool even when send or receive throws.
            network.returnConnection(cluConnection);
        }
	}

    /**
     * Wraps the downloaded bytes in memory; a null stream is replaced by an empty one so toString
     * returns "" instead of failing.
     */
    private static class FileInput implements IFileInput{
        final ByteArrayOutputStream stream;

        public FileInput(ByteArrayOutputStream stream) {
            if(stream!=null){
                this.stream = stream;
            } else {
                stream = new ByteArrayOutputStream();
                this.stream = stream;
            }
        }


        @Override
        public void writeTo(File destination) throws IOException {

        }

        @Override
        public String toString() {
            // Decodes the bytes with the platform default charset and also prints the content to
            // standard output.
            String result = stream.toString();
            System.out.println("File content:\n" + result);
            return result;
        }
    }
}
