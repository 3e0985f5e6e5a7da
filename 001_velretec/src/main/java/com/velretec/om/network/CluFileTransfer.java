/*
 * Moves files between this program and CLU modules over TFTP, through one shared TFTPClient held
 * by a lazily created singleton. For a CLU marked encrypted, a transfer first asks the module over
 * encrypted UDP to start its TFTP service, then sends or receives with up to three attempts. The
 * single-attempt methods are synchronized, so transfers never overlap on the shared client. Each
 * transferred file is also copied into a diagnostics folder of the current project, which is
 * pruned by name so that its cap grows with the number of CLUs. In dev mode, local files under
 * ./clu-mock/<serial>/ replace or precede the network transfer.
 */
package com.velretec.om.network;

import com.velretec.om.AppSettings;
import com.velretec.om.CommLog;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.cipher.CipherWrapper;
import com.velretec.om.configurations.FilesGeneratorFacade;
import com.velretec.om.core.DevMode;
import com.velretec.om.exceptions.DiagramConnectionException;
import com.velretec.om.exceptions.InactiveModuleException;
import com.velretec.om.exceptions.IncorrectCluCommandException;
import com.velretec.om.exceptions.UnsupportedNameInInterfacesBase;
import com.velretec.om.exceptions.WrappedException;
import com.velretec.om.model.CLU;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.IClu;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.clu.CluConfig;
import com.velretec.om.utils.save.FileLocator;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.apache.commons.net.tftp.TFTP;
import org.apache.commons.net.tftp.TFTPClient;
import org.apache.log4j.Logger;

/**
 * Singleton used to communicate with CLU module. It handles sending and
 * receiving file from the module using TFTP protocol.
 */
public class CluFileTransfer {
    /**
     * Sent raw with encryption on; launchTftp accepts only RESPONSE_OK as the exact reply text and
     * refuses any other reply.
     */
    private static final CLUCommand START_FTP_COMMAND = new CLUCommand("req_start_ftp", true);
    private static final String RESPONSE_OK = "resp:OK";

    private static CluFileTransfer instance;
    /**
     * A single client serves every transfer. It is opened and closed around each attempt, and the
     * synchronized attempt methods keep those open and close pairs from interleaving.
     */
    private final TFTPClient tftpClient = new TFTPClient();

    /**
     * Read timeout for the reply to the start-TFTP command, much shorter than the 20000 ms that
     * TFTP itself uses.
     */
    private static final int TIMEOUT_MS = 3000;
    /**
     * Timestamp prefix for backup names; its field order makes lexical order match time order,
     * which cleanupOldFiles relies on when it sorts.
     */
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS");
    private static String diagnosticsDir = "diagnostics";
    /**
     * Backup cap per CLU; the total cap is this value times the number of CLUs in the project.
     */
    private static int maxFilesPerClu = 100;

    private static Logger log = Logger.getLogger(CluFileTransfer.class);

    private CluFileTransfer() {
        // TFTP waits 20000 ms per packet and gives up after 3 timeouts.
        tftpClient.setDefaultTimeout(20000);
        tftpClient.setMaxTimeouts(3);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static CluFileTransfer getInstance() {
        if (instance == null) {
            instance = new CluFileTransfer();
        }
        return instance;
    }

    /**
     * Sends file using TFTP protocol to the given CLU.
     * 
     * @param key
     *            chipper key in use
     * @param file
     *            file to send
     * @param clu
     *            destination address
     * @throws IOException
     * 
     */
    public void sendFile(CipherKey key, File file, IClu clu) throws IOException {
        // TFTP is launched once before the loop, not again for each attempt; launch failures other
        // than timeouts propagate at once.
        launchTftpWithRetry(key, clu, 5);
        IOException exception = null;
        // Allows up to three attempts. A success breaks out with exception reset to null, each
        // IOException is counted and retried, and after the third failure the last exception is
        // rethrown.
        int tryNum = 3;
        while (tryNum > 0) {
            try {
                sendFileAttempt(key, file, clu, 0);
                exception = null;
            } catch (IOException e) {
                --tryNum;
                exception = e;
                log.warn("Error while sending file to : " + clu.getIpAddress());
                CounterRegistry.increment("sendFile");
                continue;
            }
            break;
        }

        if (exception != null) {
            throw exception;
        }
    }

    private synchronized void sendFileAttempt(CipherKey key, File file, IClu clu, int tftpMode) throws IOException {
        // mocking for development
        if (DevMode.isEnabled()) {
            // In dev mode a matching mock under the write folder overwrites the local file before
            // it is sent, so the real transfer below still runs, now with the mock content.
            File mock = new File(buildMockPath(clu, file, "write"));
            if (mock.exists()) {
                com.google.common.io.Files.copy(mock, file);
            }
        }
        FileInputStream fis = null;
        // TFTP.DEFAULT_PORT is the standard TFTP port, 69.
        final int port = TFTP.DEFAULT_PORT;

        try {
            fis = new FileInputStream(file);
            String remote = file.getName();
            if (remote != null) {
                remote = remote.toUpperCase();
            }
            // The remote name is the upper-cased local name under a:\, e.g. config.txt becomes
            // a:\CONFIG.TXT.
            remote = "a:\\" + remote;
            // The backup with prefix W is taken before the transfer, so a copy is kept even if
            // sending then fails.
            backupFile(file, clu, "W");
            tftpClient.open();
            // The tftpMode that sendFile passes is 0, which Apache Commons Net defines as ASCII
            // (netascii) mode.
            tftpClient.sendFile(remote, tftpMode, fis, clu.getIpAddress(), port);
            if (AppSettings.isDevLogs()) {
                String localHostName = tftpClient.getLocalAddress().getHostName();
                int localPort = tftpClient.getLocalPort();
                log.info(CommLog.formatOutgoing(localHostName, localPort, clu.getIpAddress(), port) + "Sent file: "
                        + file.getName() + " to CLU SN:" + clu.getSerialNumber());
            }
        } finally {
            // Cleanup failures are only logged, so they never replace the exception from the
            // transfer.
            try {
                tftpClient.close();
                if (fis != null) {
                    fis.close();
                }
            } catch (Throwable e) {
                log.warn("Error during cleaning after send file " + e.getMessage());
            }
        }
    }

    /**
     * Unlike sendFile, this skips the start-TFTP command, the retries and the backup, and it
     * addresses the module by InetAddress.
     */
    public synchronized void sendFirmware(File file, InetAddress ip) throws IOException {
        FileInputStream fis = null;
        final int port = TFTP.DEFAULT_PORT;

        try {
            fis = new FileInputStream(file);
            tftpClient.open();
            // Mode 1 is binary (octet) in Apache Commons Net, and the remote target name stays
            // fixed whatever the local file is called.
            tftpClient.sendFile("m:\\image.fw", 1, fis, ip, port);
            if (AppSettings.isDevLogs()) {
                String localHostName = tftpClient.getLocalAddress().getHostName();
                int localPort = tftpClient.getLocalPort();
                log.info(CommLog.formatOutgoing(localHostName, localPort, ip.getHostAddress(), port)
                        + "Sent firmware file: " + file.getName());
            }
        } finally {
            tftpClient.close();
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                log.warn("Error while closing FileInputStream after sending firmware file to CLU", e);
            }
        }
    }

    /**
     * Downloads file using TFTP protocol from the given CLU.
     * 
     * @param key
     *            chipper key in use
     * @param file
     *            file to send
     * @param clu
     *            destination address
     * @throws IOException
     * @throws TimeoutException
     * 
     */

    public void downloadFile(CipherKey key, File file, IClu clu) throws IOException, TimeoutException {
        // Reads from the a:\ root and always launches TFTP first.
        downloadFileFrom(key, "a:\\", file, clu, true);
    }

    public void downloadFileFrom(CipherKey key, String fromDir, File file, IClu clu, boolean launchTftp)
            throws IOException, TimeoutException {
        // mock for development:
        if (DevMode.isEnabled()) {
            // A mock under the read folder is copied into place and the network is skipped;
            // without a mock, real communication follows.
            File from = new File(buildMockPath(clu, file, "read"));
            if (from.exists()) {
                com.google.common.io.Files.copy(from, file);
                return;
            }
        }

        // real communication
        if (launchTftp) {
            launchTftpWithRetry(key, clu, 5);
        }

        // Only TimeoutException is retried, up to three times; any other IOException from
        // receiveFile, such as FileNotFoundException, propagates on the first attempt.
        TimeoutException exception = null;
        int tryNum = 3;
        while (tryNum > 0) {
            try {
                receiveFile(key, fromDir, file, clu, 0);
                exception = null;
            } catch (TimeoutException e) {
                --tryNum;
                exception = e;
                log.warn("Error while downloading file from: " + clu.getIpAddress());
                CounterRegistry.increment("getFileFromCLU");
                continue;
            }
            break;
        }

        if (exception != null) {
            throw exception;
        }
    }

    private synchronized void receiveFile(CipherKey key, String remoteDir, File file, IClu clu, int tftpMode)
            throws IOException, TimeoutException {
        // Any existing local file is replaced by an empty one before the transfer, so a failed
        // download leaves it empty or partly written.
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        // The remote path is the directory text plus the unchanged local name, e.g. a:\ and
        // config.txt give a:\config.txt; unlike sendFileAttempt, nothing is upper-cased.
        String remote = remoteDir + file.getName();
        FileOutputStream fos;
        FileInputStream fis = null;
        DataInputStream dis = null;
        InputStreamReader inst = null;
        fos = null;
        BufferedReader bfr = null;
        final int port = TFTP.DEFAULT_PORT;
        try {
            fos = new FileOutputStream(file);
            tftpClient.open();
            tftpClient.receiveFile(remote, tftpMode, fos, clu.getIpAddress(), port);
            // The backup with prefix R is taken only after a successful transfer.
            backupFile(file, clu, "R");
            fis = new FileInputStream(file);
            dis = new DataInputStream(fis);
            inst = new InputStreamReader(dis);
            bfr = new BufferedReader(inst);
            if (AppSettings.isDevLogs()) {
                String localHostName = tftpClient.getLocalAddress().getHostName();
                int localPort = tftpClient.getLocalPort();
                log.info(CommLog.formatIncoming(localHostName, localPort, clu.getIpAddress(), port) + "Downloaded file "
                        + file.getName() + " from CLU SN:" + clu.getSerialNumber());
            }

        } catch (IOException e) {
            String def = e.getMessage();
            // Maps exact Commons Net error messages. File-not-found and server failure both become
            // FileNotFoundException, a timeout becomes TimeoutException so that downloadFileFrom
            // retries it, and any other error is rethrown with the file, serial number and address
            // appended.
            if ("Error code 1 received: File not found.".equals(def)) {
                throw new FileNotFoundException(def + " " + file.getName());
            } else if ("Error code 0 received: TFTP Server Failure".equals(def)) {
                throw new FileNotFoundException(def + " " + file.getName());
            } else if ("Connection timed out.".equals(def)) {
                throw new TimeoutException("Timeout. " + clu.getIpAddress());
            }
            String message = e.getMessage() + " File: " + file.getName() + " from CLU SN:" + clu.getSerialNumber()
                    + " (" + clu.getIpAddress() + ")";
            throw new IOException(message);
        } finally {
            // Each stream is closed in its own try, so a failing close is logged and does not stop
            // the others from closing.
            tftpClient.close();
            try {
                if (inst != null)
                    inst.close();
            } catch (IOException e) {
                log.warn("Error while closing InputStreamReader after grabbing file from CLU", e);
            }

            try {
                if (dis != null)
                    dis.close();
            } catch (IOException e) {
                log.warn("Error while closing DataInputStream after grabbing file from CLU", e);
            }

            try {
                if (fis != null)
                    fis.close();
            } catch (IOException e) {
                log.warn("Error while closing FileInputStream after grabbing file from CLU", e);
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                log.warn("Error while closing FileOutputStream after grabbing file from CLU", e);
            }
            try {
                if (bfr != null)
                    bfr.close();
            } catch (IOException e) {
                log.warn("Error while closing BufferedReader after grabbing file from CLU", e);
            }
        }

    }

    private static void backupFile(File file, IClu clu, String prefix) {
        try {
            // Backups go to a diagnostics folder under the current project's location; any failure
            // in this method is logged and swallowed, so the transfer itself is unaffected.
            String dstDir = TreeModel.getInstance().getProject().getLocation().toOSString() + "/" + diagnosticsDir
                    + "/";
            ensureDirectory(dstDir);
            // Pruning runs before the new copy is written, so afterwards the folder can hold one
            // file over the cap.
            cleanupOldFiles(dstDir);
            // Names take the form <timestamp>_W_<serial>_config.txt, with the local file name
            // lower-cased.
            String fileName = DATE_FORMAT.format(new Date()) + "_" + prefix + "_" + clu.getSerialNumber() + "_"
                    + file.getName().toLowerCase();
            com.google.common.io.Files.copy(file, new File(dstDir, fileName));
        } catch (Throwable e) {
            log.warn(e.getMessage(), e);
        }
    }

    private static void ensureDirectory(String dir) {
        File d = new File(dir);
        if (!d.exists()) {
            d.mkdirs();
        }
    }

    private static void cleanupOldFiles(String dir) {
        try {
            File d = new File(dir);
            if (!d.exists()) {
                return;
            }

            File[] oldFiles = d.listFiles();
            List<?> cluList = TreeModel.getInstance().getAllClu();
            // With no CLUs in the project the cap stays at maxFilesPerClu; otherwise it scales,
            // e.g. 3 CLUs give 300.
            int max = maxFilesPerClu;
            if (cluList.size() > 0) {
                max = cluList.size() * maxFilesPerClu;
            }
            // Pruning starts once the count reaches the cap and removes the first length minus max
            // entries after sorting; e.g. 305 entries with a cap of 300 delete five, and exactly
            // 300 delete none. Sorting File objects compares their paths, which within one folder
            // orders them by the timestamped names.
            if (oldFiles.length >= max) {
                Arrays.sort(oldFiles);
                for (int i = 0; i < (oldFiles.length - max); i++) {
                    File oldFile = oldFiles[i];
                    // Subfolders count toward the total but are never deleted.
                    if (oldFile.isFile()) {
                        oldFile.delete();
                        log.debug(MessageFormat.format("File ''{0}'' deleted", oldFile.getAbsolutePath()));
                    }
                }
            }
        } catch (Throwable e) {
            log.warn(e.getMessage(), e);
        }
    }

    private void launchTftpWithRetry(CipherKey key, IClu clu, int attemptsCount) throws UnknownHostException,
            IOException {
        SocketTimeoutException exception = null;
        // Tries up to attemptsCount times but retries only on SocketTimeoutException from the
        // reply read; a reply other than OK throws a plain IOException, which is not retried.
        while (attemptsCount > 0) {
            try {
                launchTftp(key, clu);
                exception = null;
            } catch (SocketTimeoutException e) {
                --attemptsCount;
                log.warn("Error while launching TFTP on: " + clu.getIpAddress());
                CounterRegistry.increment("launchTFTP");
                exception = e;
                continue;
            }
            break;
        }

        if (exception != null) {
            throw exception;
        }
    }

    /**
     * Sends a command to clu to start TFTP service, if the CLU is encrypted.
     * When the operation times out or the result is not "resp:OK", an
     * {@link IOException} is thrown.
     * 
     * @param key
     *            chipper key in use
     * @param clu
     *            the address of a destination CLU
     * @throws UnknownHostException
     * @throws IOException
     */
    private void launchTftp(CipherKey key, IClu clu) throws UnknownHostException, IOException {
        // For CLUs not marked encrypted in the project properties, the method returns at once
        // without contacting the module.
        if (!TreeModel.getInstance().getProjectProperties().isEncyptedClu(clu.getIpAddress())) {
            return;
        }

        String resp = null;
        CipherWrapper chp = new CipherWrapper(key);
        CluCommandClient client = new CluCommandClient(chp);
        client.setAddress(InetAddress.getByName(clu.getIpAddress()));
        // Fixed UDP command port. With the 3000 ms timeout, a silent module makes
        // receiveResponseBytes throw SocketTimeoutException, which launchTftpWithRetry counts as a
        // failed attempt and retries.
        client.setPort(1234);
        client.setTimeout(TIMEOUT_MS);
        client.sendCommandRaw(START_FTP_COMMAND, true);
        byte[] rcv = client.receiveResponseBytes();
        // Decoded with the platform default charset and compared as exact text with resp:OK.
        resp = new String(rcv);
        if (!RESPONSE_OK.equals(resp)) {
            throw new IOException("Can't launch FTP on CLU");
        }
    }

    /**
     * Sends the files generated for the given CLU.
     * 
     * @param key
     *            chipper key in use
     * @param clu
     *            the destination clu
     * @throws IOException
     * @throws InactiveModuleException
     * @throws UnsupportedNameInInterfacesBase
     * @throws DiagramConnectionException
     * @throws NullPointerException
     * @throws IncorrectCluCommandException
     */
    public void sendGeneratedFiles(CipherKey key, CLU clu) throws IOException, IncorrectCluCommandException,
            NullPointerException, DiagramConnectionException, UnsupportedNameInInterfacesBase,
            InactiveModuleException, com.velretec.om.exceptions.InvalidScriptException {
        // Each file goes through sendFile, so the start command is sent again before every file.
        for (File file : FilesGeneratorFacade.buildFiles(clu)) {
            sendFile(key, file, clu);
        }
    }

    /**
     * Reads configuration from CLU using TFTP.
     * 
     * @param key
     *            chipper key in use
     * @param clu
     *            the destination clu
     * @return the read configuration
     * @throws WrappedException
     * @throws IOException
     * @throws TimeoutException
     */
    public static CluConfig readConfiguration(CipherKey key, IClu clu) throws WrappedException, IOException,
            TimeoutException {
        // Errors fetching config.txt propagate. CONFIG.JSON is fetched afterwards and any failure
        // there is ignored, and only config.txt is loaded into the returned CluConfig.
        File configFile = FileLocator.locate("config.txt");
        CluFileTransfer.getInstance().downloadFile(key, configFile, clu);

        try {
            File jsonFile = FileLocator.locate("CONFIG.JSON");
            CluFileTransfer.getInstance().downloadFile(key, jsonFile, clu);
        } catch (Throwable e) {
            // the JSON configuration is optional
        }

        CluConfig config = new CluConfig();
        config.load(configFile);
        return config;
    }

    private static String buildMockPath(IClu clu, File f, String ioDir) {
        long cluSN = clu.getSerialNumber();
        String fileName = f.getName();
        // The path is relative to the working directory; e.g. serial 1234, config.txt and read
        // give ./clu-mock/1234/read/config.txt.
        return "./clu-mock/" + cluSN + "/" + ioDir + "/" + fileName;
    }
}
