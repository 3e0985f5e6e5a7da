/*
 * A one-shot command: call setInteractive before run and read isSuccessful after it. Each run
 * resets successful first, so the flag reflects only the latest run. The CLU passed in is changed
 * in place: its address is moved to the given one, and on success its identity fields are
 * overwritten from the downloaded configuration.
 */
package com.velretec.om.commands.clu;

import com.velretec.Messages;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.CLU;
import com.velretec.om.model.util.DeviceObjects;
import com.velretec.om.network.CluFileTransfer;
import com.velretec.om.utils.clu.CluConfig;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Display;

/**
 * Downloads config.txt from a discovered CLU at the given address with the given key and copies the
 * CLU's identity (hardware/firmware types and versions, serial number, MAC) onto it. The CLU keeps its
 * address until the download succeeded; interactive runs show an error when it fails.
 */
class DownloadConfigurationAction {
    private static final Logger LOG = Logger.getLogger(DownloadConfigurationAction.class);
    private final String ipAddress;
    private final CLU clu;
    private final CipherKey cipherKey;
    private boolean interactive = true;
    private boolean successful;

    DownloadConfigurationAction(String ipAddress, CLU clu, CipherKey cipherKey) {
        this.ipAddress = ipAddress;
        this.clu = clu;
        this.cipherKey = cipherKey;
    }

    public void run() {
        // Kept for the finally block. readConfiguration is given the CLU rather than ipAddress, so
        // the new address has to be set on the CLU before that call.
        String previousIp = clu.getIpAddress();
        successful = false;
        try {
            clu.setIpAddress(ipAddress);
            CluConfig config = CluFileTransfer.readConfiguration(cipherKey, clu);
            clu.setHwTypeHex(config.getHwTypeHex());
            clu.setHwVersionHex(config.getHwVersionHex());
            clu.setFwTypeHex(config.getFwTypeHex());
            clu.setFwApiVersionHex(config.getFwApiVersionHex());
            clu.setSerialNumberHex(config.getSerialNumberHex());
            clu.setMacAddress(config.getMacAddress());
            // Runs after the identity fields are copied. If it throws, successful stays false and
            // the address is rolled back, but the identity fields already copied are not.
            DeviceObjects.updateFeaturesAndEvents(clu);
            successful = true;
        } catch (Exception e) {
            LOG.warn("Error while downloading configuration from CLU " + clu + " at " + ipAddress, e);
            // Every failure is logged. The error box appears only for interactive runs, and
            // syncExec shows it on the UI thread and waits until it is closed.
            if (interactive) {
                Display.getDefault().syncExec(() -> MessageBox2.showError(Display.getDefault().getActiveShell(),
                    Messages.common_lblError, Messages.message_unexpectederrorwhilediscovery_lblMessage));
            }
        } finally {
            // The rollback depends on successful rather than on the catch block. A throwable that
            // the catch does not take therefore also restores the old address.
            if (!successful) {
                clu.setIpAddress(previousIp);
            }
        }
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public boolean isSuccessful() {
        return successful;
    }
}
