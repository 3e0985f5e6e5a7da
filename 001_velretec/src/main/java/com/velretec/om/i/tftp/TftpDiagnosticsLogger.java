/*
 * Keeps copies of TFTP transfers under the project's diagnostics directory and logs each transfer.
 * Every read and every upload except m:\image.fw is written to
 * <project>/diagnostics/<serial>/<lower-case file name>/ as a timestamped file, whether or not
 * diagnostics are enabled. Only the log line depends on AppPaths.isDiagnosticsEnabled() and on the
 * TFTP client still being open, which holds when RemoteTftpClient calls these methods before
 * closing it.
 */
package com.velretec.om.i.tftp;

import com.velretec.om.AppPaths;
import com.velretec.om.CommLog;
import com.velretec.om.core.network.tftp.ITftpClient.IFileInput;
import com.velretec.om.model.service.TreeModel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.stream.Collectors;

import org.apache.commons.net.tftp.TFTP;
import org.apache.commons.net.tftp.TFTPClient;
import org.apache.log4j.Logger;

/*
 * Zapisuje kopie plików przesyłanych przez TFTP w katalogu diagnostics projektu i loguje transfery.
 */
public class TftpDiagnosticsLogger {
    private static final Logger LOG = Logger.getLogger(TftpDiagnosticsLogger.class);
    /**
     * SimpleDateFormat is not thread-safe, so every use is synchronized on it; the fixed-width
     * year-to-millisecond pattern makes file names sort in time order.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS");
    /**
     * Pruning keeps at most this many files per directory, counting the one about to be written.
     */
    private static final int MAX_DIAGNOSTIC_FILES = 30;

    private final TFTPClient tftpClient;
    private final String host;
    private final long serialNumber;

    public TftpDiagnosticsLogger(TFTPClient tftpClient, String host, long serialNumber) {
        this.tftpClient = tftpClient;
        this.host = host;
        this.serialNumber = serialNumber;
    }

    public void logReadFile(String remoteName, IFileInput fileInput) {
        String remoteFileName = getFileName(remoteName);
        // For in-memory downloads, toString decodes the received bytes with the default charset.
        writeDiagnosticFile(fileInput.toString(), remoteFileName, serialNumber, "R");

        if (AppPaths.isDiagnosticsEnabled() && tftpClient.isOpen()) {
            LOG.info(CommLog.formatIncoming(getLocalHostName(), tftpClient.getLocalPort(), host, TFTP.DEFAULT_PORT) + "Read file " + remoteFileName + " from CLU SN:" + serialNumber);
        }
    }

    public void logUploadFile(String remoteName, InputStream inputStream) {
        String remoteFileName = getFileName(remoteName);

        if (AppPaths.isDiagnosticsEnabled() && tftpClient.isOpen()) {
            LOG.info(CommLog.formatOutgoing(getLocalHostName(), tftpClient.getLocalPort(), host, TFTP.DEFAULT_PORT) + "Uploaded file: " + remoteFileName + " to CLU SN:" + serialNumber);
        }

        // The comparison is exact and case-sensitive, so only that exact name is skipped.
        if (!"m:\\image.fw".equals(remoteName)) {
            // Reads the bytes as UTF-8 lines joined by "\n", so line endings become "\n" and a
            // trailing newline is dropped.
            writeDiagnosticFile(new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8)).lines().collect(Collectors.joining("\n")), remoteFileName, serialNumber, "W");
        }
    }

    private String getFileName(String remoteFileName) {
        // Keeps the part after the last backslash, e.g. "a:\\CONFIG.TXT" becomes "CONFIG.TXT".
        return remoteFileName.substring(remoteFileName.lastIndexOf("\\") + 1);
    }

    private String getLocalHostName() {
        InetAddress address = tftpClient.getLocalAddress();
        if (address != null) {
            return address.getHostName();
        }
        else {
            return "unknown hostname";
        }
    }

    private void writeDiagnosticFile(String content, String filename, long serialNumber, String operation) {
        // <project>/diagnostics/<serialnumber>/<filename>/<timestamp>_<operation>_<filename>
        String projectPath = TreeModel.getInstance().getProject().getLocation().toOSString();
        String diagnosticsDirectoryPath = projectPath + "/diagnostics/" + serialNumber + "/" + filename.toLowerCase();

        ensureDirectory(diagnosticsDirectoryPath);
        // Pruning before the write leaves room for the new file.
        pruneOldFiles(diagnosticsDirectoryPath);

        String timestamp;
        synchronized (DATE_FORMAT) {
            timestamp = DATE_FORMAT.format(new Date());
        }
        String logFileName = timestamp + "_" + operation + "_" + filename.toLowerCase();

        Path logFilePath = Paths.get(diagnosticsDirectoryPath, logFileName);
        // CREATE without TRUNCATE_EXISTING; the millisecond timestamp keeps names distinct between
        // calls.
        try (BufferedWriter writer = Files.newBufferedWriter(logFilePath, StandardCharsets.UTF_8, StandardOpenOption.CREATE)) {
            writer.write(content);
        }
        catch (IOException e) {
            LOG.error("Error when creating diagnostic file " + logFileName + ":\n" + e);
        }

    }

    private void ensureDirectory(String path) {
        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdirs();
        }
    }

    private void pruneOldFiles(String path) {
        try {
            File directory = new File(path);
            if (!directory.exists()) {
                return;
            }
            File[] files = directory.listFiles();
            if (files == null || files.length < MAX_DIAGNOSTIC_FILES) {
                return;
            }
            // File order is path order, and the timestamp prefix makes it oldest first.
            Arrays.sort(files);
            // Deletes files.length - 29 entries; with 30 files one is removed, and with 35 six are
            // removed, leaving 29 before the new file makes 30.
            for (int i = 0; i <= files.length - MAX_DIAGNOSTIC_FILES; i++) {
                if (files[i].isFile()) {
                    files[i].delete();
                    LOG.debug(MessageFormat.format("File ''{0}'' deleted", files[i].getAbsolutePath()));
                }
            }
        }
        catch (Throwable th) {
            // Any failure here is only logged, so the diagnostic file is still written.
            LOG.warn(th.getMessage(), th);
        }
    }

}
