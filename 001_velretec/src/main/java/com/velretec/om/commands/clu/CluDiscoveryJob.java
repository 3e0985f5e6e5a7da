/*
 * Runs CLU discovery as an Eclipse job. run starts a progress-animation thread and a worker thread
 * that calls discoverClus, then polls every POLL_INTERVAL_MS until the worker publishes
 * discoveredClus or the monitor is cancelled. discoverClus sends one request, collects replies
 * until a receive timeout, and classifies each reply's key with detectKeyType; on that timeout it
 * downloads configurations and pushes the project key to each new CLU. A non-empty result goes to
 * configureProjectKeys, which updates the UI on the display thread and leaves wizardOpener for
 * DiscoveryCommand; an empty result asks the user whether to retry.
 */
package com.velretec.om.commands.clu;

import com.velretec.om.utils.CluHelper;
import com.velretec.Messages;
import com.velretec.om.cipher.CipherCodec;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.cipher.KeyType;
import com.velretec.om.commands.ProgressAnimation;
import com.velretec.om.commands.BooleanResult;
import com.velretec.om.configurations.ObjectsDeclatarionExtractor;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.exceptions.ConfigurationDownloadFailedException;
import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.network.CommandEncoder;
import com.velretec.om.network.CluResponse;
import com.velretec.om.ImageSuffixes;
import com.velretec.om.model.CLU;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.CLUCommand.CommandHeader;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.util.DeviceObjects;
import com.velretec.om.utils.AesCipherUtils;
import com.velretec.om.utils.NetworkUtils;
import com.velretec.om.cluwizard.discovery.CluDiscoveryWizard;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;

public class CluDiscoveryJob extends Job {

    final IWorkbenchWindow window;
    private static final String REQUEST_HEADER = "req_discovery_clu";
    private static final String RESPONSE_HEADER = "resp_discovery_clu";
    private static final int POLL_INTERVAL_MS = 100;
    private static final int MAX_RETRIES = 3;
    private static final Logger LOG = Logger.getLogger(CluDiscoveryJob.class);
    /**
     * When true, the wizard is told to replace existing entries, and configureProjectKeys skips
     * renaming PROJECT_KEY CLUs from their stored declaration.
     */
    private boolean projectKeyOnly;
    /**
     * When true, detectKeyType is never called, so every reply keeps KeyType.NONE;
     * DiscoveryCommand sets it from its allowDefaultKey flag.
     */
    private boolean keyDetectionDisabled;
    /**
     * Package-private and not written anywhere in this class; DiscoveryCommand reads it through
     * isDiscoveryFinished to decide whether to skip the reload step.
     */
    boolean discoveryFinished = false;
    /**
     * Package-private and not written in this class; DiscoveryCommand reads it through
     * isReconfigureRequested to decide whether to start a new CluDiscoveryAction.
     */
    boolean reconfigureRequested = false;
    /**
     * Written by the worker thread and polled by run on the job thread; volatile so the poll loop
     * sees the write. null means the current attempt has not produced a list yet.
     */
    private volatile List<CluItem> discoveredClus;
    // Opens the discovery wizard; DiscoveryCommand runs it once the progress dialog has closed
    // (a modal progress dialog still open under the wizard takes its input back).
    Runnable wizardOpener;
    private final ProjectProperties projectProperties;

    protected CluDiscoveryJob(IWorkbenchWindow window, ProjectProperties projectProperties) {
        super(Messages.common_lblCLUDiscovery);
        this.window = window;
        this.projectProperties = projectProperties;
    }

    @Override
    public IStatus run(IProgressMonitor monitor) {
        // Each pass is one full discovery attempt. The loop ends on a non-empty result (break), on
        // cancellation (return), or when the user declines to retry.
        do {
            // The 30000 passed here equals timeLimit in discoverClus, the length of the receive
            // window.
            ProgressAnimation progressAnimation = new ProgressAnimation(monitor, 30000);
            Thread progressThread = new Thread(progressAnimation, "Discovery Job progress animation");
            progressThread.start();
            monitor
                .beginTask(Messages.window_discovery_hdrAllreadyCountDiscoveredCLU + " 0", IProgressMonitor.UNKNOWN);

            // Runs discovery off the job thread so that run can keep checking for cancellation
            // while the receive call blocks. On IOException the worker cancels the monitor, which
            // makes the poll loop below return CANCEL_STATUS, and leaves discoveredClus null.
            Thread discoveryThread = new Thread(() -> {
                try {
                    List<CluItem> clus = discoverClus(monitor, true, 0);
                    discoveredClus = new LinkedList<>(clus);
                } catch (IOException e) {
                    LOG.error("Error while CLU Discovery ", e);
                    monitor.setCanceled(true);
                    MessageBox2
                        .showError(window.getShell(), Messages.common_lblError,
                            Messages.message_unexpectederrorwhilediscovery_lblMessage);
                }
            }, "Discovery Job");
            // Reset before the worker starts: an empty list left by the previous pass is not null
            // and would end the wait below at once.
            discoveredClus = null;
            discoveryThread.start();
            // An interrupt is only logged; polling continues until a result arrives or the monitor
            // is cancelled.
            while (!monitor.isCanceled() && discoveredClus == null) {
                try {
                    Thread.sleep(POLL_INTERVAL_MS);
                } catch (InterruptedException e) {
                    LOG.warn("Sleep method throw InterrupetedExeception while checking canceling Discovery CLU.", e);
                }
            }
            // Returning here skips configureProjectKeys, so wizardOpener stays null and
            // DiscoveryCommand opens no wizard.
            if (monitor.isCanceled()) {
                return Status.CANCEL_STATUS;
            }
            progressAnimation.stop();
            // Only a non-empty list proceeds to key configuration; an empty list falls through to
            // the retry question.
            if (discoveredClus != null && !discoveredClus.isEmpty()) {
                configureProjectKeys(discoveredClus);
                break;
            }
        } while (askUserToRetry());

        monitor.done();
        return Status.OK_STATUS;
    }

    /**
     * syncExec blocks the job thread until RetryDialogRunnable has written the user's answer into
     * the shared BooleanResult; a false value ends the loop and run returns OK_STATUS.
     */
    private boolean askUserToRetry() {
        BooleanResult result = new BooleanResult();
        Display.getDefault().syncExec(new RetryDialogRunnable(this, result));
        return result.getValue();
    }

    /**
     * Builds the wizard and its dialog from the project cipher key, shows the result and downloads
     * configurations on the UI thread, then renames CLUs. It only stores an opener for the wizard
     * and does not open it.
     */
    private void configureProjectKeys(List<CluItem> clus) {
        CluDiscoveryWizard wizard = new CluDiscoveryWizard(window, projectProperties.getProjectCipherKey());
        wizard.setReplaceExisting(projectKeyOnly);
        WizardDialog dialog = new WizardDialog(window.getShell(), wizard);

        // Both syncExec calls block in order, so DiscoveryResultUpdater has run before the
        // configurations are downloaded, and both finish before the renaming loop starts.
        Display.getDefault().syncExec(new DiscoveryResultUpdater(this, clus));
        // CLUs without a key get the project key and are read (AssignProjectKeyAction) before the wizard shows them.
        Display.getDefault().syncExec(() -> CluHelper.downloadConfigurations(window.getShell(), clus));
        for (CluItem cluItem : clus) {

            // Only PROJECT_KEY CLUs are renamed, and only when projectKeyOnly is off; a null or
            // empty declaration leaves the name given during discovery.
            if (!projectKeyOnly && cluItem.getClu().getCipherKeyType() == KeyType.PROJECT_KEY) {
                ObjectsDeclatarionExtractor declatarionExtractor = new ObjectsDeclatarionExtractor();
                String declarationContent = declatarionExtractor.readConfigurationFromClu(cluItem.getClu());
                if (declarationContent != null && !"".equals(declarationContent)) {
                    cluItem.getClu().setName(declarationContent);
                }
            }
        }
        wizardOpener = new OpenDiscoveryWizard(this, clus, wizard, dialog);
    }

    /**
     * Fixes the shell at 800x600 and centres it on parent. Example: parent at x=100 with width
     * 1200 gives (1200-800)/2 + 100 = 300; the vertical position uses the same formula.
     */
    final void centerDialog(Shell parent, WizardDialog dialog) {
        dialog.getShell().setSize(800, 600);
        dialog.getShell().setMinimumSize(800, 600);
        Rectangle parentSize = parent.getBounds();
        Rectangle mySize = dialog.getShell().getBounds();

        int locationX = (parentSize.width - mySize.width) / 2 + parentSize.x;
        int locationY = (parentSize.height - mySize.height) / 2 + parentSize.y;
        dialog.getShell().setLocation(new Point(locationX, locationY));
    }

    public boolean isDiscoveryFinished() {
        return discoveryFinished;
    }

    public boolean isReconfigureRequested() {
        return reconfigureRequested;
    }

    /**
     * Discovers CLU devices.
     *
     * @return List of discovered clu devices
     * @throws IOException If UDP communications failes
     */
    private List<CluItem> discoverClus(IProgressMonitor monitor, boolean retry, int retryCounter)
        throws IOException {
        // clus is the returned list. cluSet filters repeated replies by DiscoveredClu equality.
        // newClus collects each new CLU and is processed only after the receive window times out.
        List<CluItem> clus = new ArrayList<>();
        Set<DiscoveredClu> cluSet = new HashSet<>();

        List<CluItem> newClus = new ArrayList<>();
        CommandEncoder commandEncoder = null;
        // Validation and encryption both follow retry, and the only caller, run, passes true.
        boolean withValidation = retry;
        try {
            // A fresh 30-byte random nonce per call; detectKeyType later compares the reply
            // against values computed from this nonce.
            byte[] nonce = new byte[30];
            new SecureRandom().nextBytes(nonce);
            boolean encrypted = retry;
            CipherKey cipherKey = projectProperties.getProjectCipherKey();
            CommandHeader commandHeader;
            if (encrypted) {
                // The copies fill 32 + 1 + 16 + 1 + 17 = 67 bytes; REQUEST_HEADER is exactly 17
                // characters. System.arraycopy throws if encryptedNonce is shorter than 32 bytes
                // or the IV shorter than 16.
                byte[] encryptedNonce = AesCipherUtils.encrypt(cipherKey, nonce, withValidation);
                // layout: encrypted nonce (32) ':' IV (16) ':' request header (17)
                byte[] requestHeader = new byte[67];
                System.arraycopy(encryptedNonce, 0, requestHeader, 0, 32);
                System.arraycopy(":".getBytes(), 0, requestHeader, 32, 1);
                System.arraycopy(cipherKey.getIvSpec().getIV(), 0, requestHeader, 33, 16);
                System.arraycopy(":".getBytes(), 0, requestHeader, 49, 1);
                System.arraycopy(REQUEST_HEADER.getBytes(), 0, requestHeader, 50, 17);
                commandHeader = new CommandHeader(requestHeader);

            } else {
                commandHeader = new CommandHeader(REQUEST_HEADER);
            }

            long starttime = System.currentTimeMillis();
            final int port = 1234;
            // The request is sent through a codec built on the default cipher key. After sending,
            // the codec is replaced by one built from INIT_KEY and the project IV, and that codec
            // is in place for every receive below.
            commandEncoder =
                new CommandEncoder(new CipherCodec(CluHelper.getDefaultCipherKey()));
            commandEncoder.setPort(port);
            commandEncoder.setEncrypted(encrypted);
            byte[] broadcastAddress = NetworkUtils.getLocalIpAddress().getBytes();
            commandEncoder.send(new CLUCommand(commandHeader, broadcastAddress, null));
            CipherKey iniKey = new CipherKey(ImageSuffixes.INIT_KEY, cipherKey.getIvSpec().getIV());
            iniKey.initSpecs();
            commandEncoder.setCodec(new CipherCodec(iniKey));
            commandEncoder.setEncrypted(encrypted);
            // starttime + timeLimit is one deadline for the whole receive loop, not a per-packet
            // wait.
            long timeLimit = 30000;
            byte[] key = ImageSuffixes.INIT_KEY;

            CluResponse datagram = null;
            byte[] reply;
            String[] splitRes;
            // Loops until a timeout ends the receive window or the monitor is cancelled; short,
            // foreign and repeated replies are skipped with continue.
            while (true) {
                try {
                    // Each receive waits only for the time left before the deadline, floored at 1.
                    // Example: 29,950 ms elapsed leaves 50 ms; 30,200 ms elapsed gives 1.
                    commandEncoder
                        .setTimeout(Math.max(1, (int) (starttime + timeLimit - System.currentTimeMillis())));
                    datagram = commandEncoder.receive();
                    reply = datagram.getData();
                } catch (SocketTimeoutException timeout) {
                    // The timeout is the normal end of discovery. One allocator is shared across
                    // all new CLUs, so addresses it hands out to earlier CLUs count as used for
                    // later ones.
                    IpAddressAllocator ipAddressAllocator = new IpAddressAllocator();

                    for (CluItem cluItem : newClus) {
                        try {
                            // For a keyed CLU, a private key is derived from the registered CLU's
                            // private key and this CLU's IV. That key is used for the download,
                            // then the project key is pushed.
                            if (cluItem.getClu().getCipherKeyType() != KeyType.NONE) {
                                byte[] cluPrivateKey =
                                    AesCipherUtils.deriveKey(ImageSuffixes.PRIVATE_KEY_SALT,
                                        cluItem.getRegisteredClu().getPrivateKey());
                                CipherKey privateKey = new CipherKey(cluPrivateKey, cluItem.getClu().getIv());
                                privateKey.initSpecs();
                                downloadConfiguration(cluItem, privateKey, monitor, ipAddressAllocator);

                                int retries = 0;
                                String errorMsg = null;
                                boolean success = false;
                                // retries++ < MAX_RETRIES allows at most 3 SetProjectKeyTask runs;
                                // a null error message counts as success and stops the loop.
                                while (!success && retries++ < MAX_RETRIES) {
                                    SetProjectKeyTask setProjectKey =
                                        new SetProjectKeyTask(privateKey, cipherKey,
                                            cluItem.getClu().getIpAddress());
                                    LOG.info("Setting project key on " + cluItem.getClu());
                                    setProjectKey.performTask(monitor);
                                    errorMsg = setProjectKey.getErrorMessage();
                                    success = errorMsg == null;
                                }

                                // On failure the item is added with the error attached, and
                                // continue skips the add at the end of the loop body, so the item
                                // appears once in the result.
                                if (!success) {
                                    cluItem.getClu().setConfigurationDownloadException(new Exception(errorMsg));
                                    LOG.error("Failed to set project key for clu " + cluItem.getClu()
                                        + ". Error: " + errorMsg);
                                    clus.add(cluItem);
                                    continue;
                                } else {
                                    CluHelper.register(cluItem);
                                }

                            } else {
                                // A CLU without a key type is registered before the download only
                                // when validation is off.
                                if (!withValidation) {
                                    CluHelper.register(cluItem);
                                }
                                downloadConfiguration(cluItem, cipherKey, monitor, ipAddressAllocator);
                            }
                        } catch (UnsupportedCLUException e) {
                            LOG.warn("Detected unsupported CLU", e);
                            cluItem.getClu().setConfigurationDownloadException(e);
                        } catch (Exception e) {
                            LOG.warn("Error while downloading and processing configuration file from CLU", e);
                            cluItem.getClu().setConfigurationDownloadException(e);
                        }
                        clus.add(cluItem);
                    }

                    return clus;
                }
                // An encrypted reply starts with 50 bytes: 32 of ciphertext, ':', a 16-byte IV,
                // ':'. The text fields follow. A shorter reply is split as a whole.
                if (encrypted && reply.length >= 50) {
                    splitRes = new String(reply, 50, reply.length - 50).split(":");
                } else {
                    splitRes = new String(reply).split(":");
                }

                // A reply needs at least the header, the hex serial and the MAC; anything with
                // fewer fields is ignored.
                if (splitRes.length < 3) {
                    continue;
                }
                if (splitRes[0].equals(RESPONSE_HEADER)) {
                    String ipAddress = datagram.getAddress().getHostAddress();
                    String serialNumber = splitRes[1];
                    // The serial is parsed as hex: "1A2B" gives 6699. A non-hex serial makes
                    // parseLong throw NumberFormatException.
                    Long serialNrDec = Long.parseLong(serialNumber.toUpperCase(), 16);
                    String macAddress = splitRes[2].trim();

                    DiscoveredClu cluId = new DiscoveredClu();
                    cluId.setIpAddress(ipAddress);
                    cluId.setSerialNumberHex(serialNumber);
                    cluId.setMacAddress(macAddress);

                    // add returns false for a repeat, so a CLU that answers several times is kept
                    // once.
                    boolean discovered = !cluSet.add(cluId);
                    if (discovered) {
                        continue;
                    }

                    KeyType cipherKeyType = KeyType.NONE;
                    byte[] iv = new byte[16];
                    byte[] usedKey = new byte[16];
                    // For encrypted replies, the IV is taken from reply bytes 33..48. usedKey is
                    // the private key of the project CLU with the same serial, if there is one,
                    // and detectKeyType checks it as the permanent init key.
                    if (encrypted) {
                        System.arraycopy(reply, 33, iv, 0, iv.length);

                        ObjectManagerModel omModel = ObjectManagerModel.getInstance();
                        CLU cluByKey = omModel.getCluBySerialNumber(serialNrDec);
                        usedKey = cluByKey != null ? cluByKey.getPrivateKey() : new byte[16];
                        if (!keyDetectionDisabled) {
                            cipherKeyType =
                                detectKeyType(reply, nonce, cipherKey.getKey().getEncoded(), key,
                                    usedKey);
                        }

                    }
                    TreeModel.getInstance().getProjectProperties().addEncryptionClu(ipAddress, retry);
                    // generateCluName may return null for this serial. Random six-digit numbers
                    // are then drawn until the generated name matches no CLU's name-on-CLU in the
                    // model.
                    String cluName = DeviceObjects.generateCluName(serialNrDec);
                    if (cluName == null) {
                        boolean uniqueId;
                        do {
                            int sixDNr = generateRandomSixDigits();
                            cluName = DeviceObjects.generateCluName(sixDNr);
                            uniqueId =
                                ObjectManagerModel.getInstance().getCluByNameOnCLU(
                                    cluName) == null;
                        } while (!uniqueId);
                    }
                    CLU clu = new CLU(cluName, ipAddress);
                    clu.setNameOnCLU(cluName);
                    clu.setIpAddress(ipAddress);
                    clu.setMacAddress(macAddress);
                    clu.setSerialNumberHex(serialNumber);
                    clu.setIv(iv);
                    clu.setCipherKeyType(cipherKeyType);
                    CluItem cluItem = new CluItem(clu);
                    cluItem.setIpAddress(ipAddress);
                    cluItem.setKeyType(cipherKeyType);
                    cluItem.setKeyBytes(usedKey);
                    newClus.add(cluItem);

                }
                // The task name shows how many distinct CLUs have answered so far.
                monitor.setTaskName(
                    Messages.window_discovery_hdrAllreadyCountDiscoveredCLU + " " + cluSet.size());

                // clus is still empty here, because items are only added in the timeout branch,
                // which returns by itself.
                if (monitor.isCanceled()) {
                    return clus;
                }
            }
        } finally {
            // make sure that client always closes its UDPSocket
            if (commandEncoder != null) {
                commandEncoder.close();
            }

        }
    }

    /**
     * Downloads configuration from clu
     */
    private void downloadConfiguration(CluItem cluItem, CipherKey cipherKey, IProgressMonitor monitor,
                                       IpAddressAllocator ipAddressAllocator) {
        // Returns without downloading when the monitor is cancelled, when an earlier step already
        // recorded an error, or when the CLU has no key type. A CLU that uses the default key
        // downloads with CluHelper's default key instead of the key passed in.
        if (monitor.isCanceled() || cluItem.getClu().getConfigurationDownloadException() != null
            || cluItem.getClu().getCipherKeyType() == KeyType.NONE) {
            return;
        }
        CipherKey downloadKey = cluItem.usesDefaultKey() ? CluHelper.getDefaultCipherKey() : cipherKey;

        // The address comes from the shared allocator. On success the item takes that address; on
        // failure the CLU records a ConfigurationDownloadFailedException carrying its discovered
        // address.
        String ip = ipAddressAllocator.resolveIpAddress(cluItem);

        DownloadConfigurationAction downloadConfiguration =
            new DownloadConfigurationAction(ip, cluItem.getClu(), downloadKey);
        downloadConfiguration.setInteractive(false);
        downloadConfiguration.run();
        if (downloadConfiguration.isSuccessful()) {
            cluItem.setIpAddress(ip);
        } else {
            ConfigurationDownloadFailedException e =
                new ConfigurationDownloadFailedException(cluItem.getClu(), cluItem.getClu().getIpAddress());
            cluItem.getClu().setConfigurationDownloadException(e);
        }
    }

    public void setProjectKeyOnly(boolean projectKeyOnly) {
        this.projectKeyOnly = projectKeyOnly;
    }

    public void setKeyDetectionDisabled(boolean keyDetectionDisabled) {
        this.keyDetectionDisabled = keyDetectionDisabled;
    }

    /**
     * Generates a random number with six digits.
     *
     * @return random number
     */
    public static int generateRandomSixDigits() {
        // min is 100000 and nextInt(900000) gives 0..899999, so the result is always between
        // 100000 and 999999.
        final int QUANTITY = 6;
        int min = (int) Math.pow(10, QUANTITY - 1);
        return min + new Random().nextInt(9 * min);
    }

    /**
     * Detects which key is used for clu encryption
     *
     * @param response         clu response
     * @param request          nonce that was send on clu
     * @param projectKey       encoded project key
     * @param tmpInitKey       temporary init key
     * @param permanentInitKey permanent init key
     * @return detected key type
     */
    private KeyType detectKeyType(byte[] response, byte[] request, byte[] projectKey, byte[] tmpInitKey,
                                       byte[] permanentInitKey) {
        // Splits the reply into its first 32 bytes and the 16 bytes after the ':' at index 32. A
        // digest of the nonce is encrypted under a key derived from permanentInitKey and that IV;
        // a match means PROJECT_KEY. Otherwise the 32 bytes are decrypted with tmpInitKey and
        // compared with a digest of that digest; a match gives the second key type, and anything
        // else gives NONE.
        byte[] requestAsCiphertext = new byte[32];
        byte[] ivAsCleartext = new byte[16];
        System.arraycopy(response, 0, requestAsCiphertext, 0, requestAsCiphertext.length);
        System.arraycopy(response, requestAsCiphertext.length + 1, ivAsCleartext, 0, ivAsCleartext.length);

        byte[] permanentInitHashed = AesCipherUtils.deriveKey(ImageSuffixes.PRIVATE_KEY_SALT, permanentInitKey);

        CipherKey permanentInit = new CipherKey(permanentInitHashed, ivAsCleartext);
        permanentInit.initSpecs();

        byte[] header = CluHelper.digest(request);

        byte[] permCipherText =
            AesCipherUtils.encrypt(permanentInit, header, true);

        if (Arrays.equals(permCipherText, requestAsCiphertext)) {
            return KeyType.PROJECT_KEY;
        }

        CipherKey tmpKey = new CipherKey(tmpInitKey, ivAsCleartext);
        tmpKey.initSpecs();

        byte[] tmpIV = CluHelper.digest(header);

        byte[] tmpKeyCipherText = AesCipherUtils.decrypt(tmpKey, requestAsCiphertext, true);
        if (Arrays.equals(tmpKeyCipherText, tmpIV)) {
            return KeyType.VELRETEC_KEY;
        }

        return KeyType.NONE;
    }

}
