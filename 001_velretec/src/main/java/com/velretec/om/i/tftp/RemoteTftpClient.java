/*
 * Transfers files to and from a CLU by TFTP. Before every transfer it sends a start-FTP request
 * over a CLU_UDP connection, retrying up to five times. It then opens the shared TFTPClient, moves
 * the data on the standard TFTP port, passes a copy to the diagnostics logger and closes the
 * client. All public methods are synchronized, so each instance runs one transfer at a time.
 */
package com.velretec.om.i.tftp;

import com.velretec.om.commands.clu.CluAppContext;
import com.velretec.om.core.network.IConnection;
import com.velretec.om.core.network.INetworkContext;
import com.velretec.om.core.network.Protocol;
import com.velretec.om.core.network.tftp.ITftpClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.apache.commons.net.tftp.TFTP;
import org.apache.commons.net.tftp.TFTPClient;
import org.apache.log4j.Logger;

public class RemoteTftpClient implements ITftpClient {
    private static final Logger LOG = Logger.getLogger(RemoteTftpClient.class);
    private final TFTPClient tftpClient = new TFTPClient();
    private final String host;
    private final TftpDiagnosticsLogger diagnostics;

    public RemoteTftpClient(String host, long serialNumber) {
        // Each packet waits up to 15 s, and a transfer gives up after 3 timeouts.
        tftpClient.setDefaultTimeout(15_000);
        tftpClient.setMaxTimeouts(3);
        this.host = host;
        this.diagnostics = new TftpDiagnosticsLogger(tftpClient, host, serialNumber);
    }

    @Override
    public synchronized void uploadFile(File file) throws IOException {
        FileInputStream fileInputStream = new FileInputStream(file);
        // Remote names are the upper-cased local name on the a:\ drive, e.g. config.txt becomes
        // a:\CONFIG.TXT; mode 0 is TFTP.ASCII_MODE.
        String fileName = "a:\\" + file.getName().toUpperCase();
        try {
            uploadFile(fileName, fileInputStream, 0);
        }
        finally {
            fileInputStream.close();
        }
    }

    @Override
    public synchronized void uploadFile(String remoteName, InputStream inputStream, int mode) throws IOException {
        // If the start request fails five times, its exception propagates before the stream is
        // read.
        connectWithRetries(5);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // The whole stream is buffered so the same bytes can be sent and then replayed to the
        // diagnostics logger.
        IOUtils.copy(inputStream, buffer);
        byte[] bytes = buffer.toByteArray();
        try {
            tftpClient.open();
            tftpClient.sendFile(remoteName, mode, new ByteArrayInputStream(bytes), host, TFTP.DEFAULT_PORT);
            LOG.info("Successfully uploaded file " + remoteName);
        }
        catch (IOException e) {
            LOG.error("Error while sending file " + remoteName + " to " + host);
            LOG.error(e);
            throw e;
        }
        finally {
            // Runs on success and failure alike, before the client is closed, and also closes the
            // caller's stream.
            diagnostics.logUploadFile(remoteName, new ByteArrayInputStream(bytes));
            tftpClient.close();
            inputStream.close();
        }
    }

    @Override
    public synchronized IFileInput downloadFile(String remoteName, int mode) throws IOException {
        connectWithRetries(5);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // The wrapper shares outputStream, so diagnostics sees whatever bytes arrived even if
        // receiveFile fails.
        IFileInput newInput = new ByteArrayFileInput(outputStream);
        try {
            tftpClient.open();
            tftpClient.receiveFile(remoteName, mode, outputStream, host, TFTP.DEFAULT_PORT);
            newInput = new ByteArrayFileInput(outputStream);
        }
        catch (IOException e) {
            LOG.error(String.format("Error while reading %s from %s", remoteName, host));
            LOG.error(e);
            throw e;
        }
        finally {
            diagnostics.logReadFile(remoteName, newInput);
            tftpClient.close();
        }

        return newInput;
    }

    @Override
    public synchronized IFileInput downloadFile(String remoteName) throws IOException {
        return downloadFile(remoteName, 0);
    }

    /**
     * Tries to launch the TFTP server on the CLU, retrying on failure.
     *
     * @param retries - number of retries
     */
    private void connectWithRetries(int retries) throws IOException {
        IOException ex = null;
        // Attempts run back to back with no delay; with 5 retries there are at most 5 attempts and
        // the last exception is rethrown. A count of zero or less makes no attempt and returns
        // normally.
        while (retries > 0) {
            try {
                launchTftpServer();
                ex = null;
                break;
            }
            catch (IOException e) {
                retries--;
                LOG.error("Error while launching TFTP on: " + host);
                LOG.error(e);
                ex = e;
            }
        }
        if (ex != null) {
            throw ex;
        }
    }

    private void launchTftpServer() throws IOException {
        INetworkContext networkContext = CluAppContext.getInstance().getNetwork();
        IConnection connection;
        try {
            connection = networkContext.getConnection(host, Protocol.CLU_UDP);
        }
        catch (Exception e) {
            // Wrapping lookup errors as IOException makes them count as a failed attempt in
            // connectWithRetries.
            throw new IOException(e);
        }

        try {
            final StartFtpRequest request = new StartFtpRequest();
            connection.send(request);
            // The reply is checked against StartFtpResponse, which accepts text starting with
            // "resp:OK".
            connection.receive(request.getExpResponse());
        }
        finally {
            // The connection goes back to the network context whether or not the exchange
            // succeeded.
            networkContext.returnConnection(connection);
        }
    }
}
