/*
 * Opens the firmware upgrade window while blocking the workbench. run disables the workbench shell
 * and shows UpgradeFirmwarePopup as a notice. When no upgrade window is showing, it builds a
 * maximized MainWindow that holds an UpgradeFirmwarePanel over the shared CluAppContext, then
 * blocks in showAndWait until that window closes. The finally block re-enables the shell even when
 * an exception escapes.
 */
package com.velretec.om.commands.clu;

import com.velretec.Messages;
import com.velretec.om.app.MainWindow;
import com.velretec.om.commands.BaseImageAction;
import com.velretec.om.view.firmware.UpgradeFirmwarePanel;

import java.io.File;

import javafx.scene.image.Image;

import org.apache.log4j.Logger;
import org.eclipse.ui.IWorkbenchWindow;

public class UpgradeCluFirmwareAction extends BaseImageAction {

    /**
     * Window
     */
    private final IWorkbenchWindow window;

    /**
     * Kept between runs; a new window is built only when none exists yet or the previous one is no
     * longer showing.
     */
    private MainWindow mainWindow;

    /** The CLU to upgrade, when the action was started for one CLU. */
    String cluAddress;

    /** Firmware image to download (DownloadFirmwareRunnable) and the file it was saved to. */
    String firmwareUrl;
    File firmwareFile;

    static final Logger log = Logger.getLogger(UpgradeCluFirmwareAction.class);

    /**
     * Constructor.
     *
     * @param window Window
     */
    public UpgradeCluFirmwareAction(final IWorkbenchWindow window) {
        super();

        setEnabled(true);
        setId("com.velretec.om.upgradeCluFirmware");
        setActionDefinitionId("com.velretec.om.upgradeCluFirmware");
        setText(Messages.update_firmware_view);

        this.window = window;
    }

    /**
     * Command body.
     */
    @Override
    public void run() {
        try {
            window.getShell().setEnabled(false);

            UpgradeFirmwarePopup popup = new UpgradeFirmwarePopup(this, window.getShell());
            popup.open();

            CluAppContext appContext = CluAppContext.getInstance();

            if (mainWindow == null || !mainWindow.isShowing()) {
                mainWindow = new MainWindow();
                mainWindow.getIcons().add(new Image("icons/om/object_manager_32px.png"));
                mainWindow.setTitle(Messages.update_firmware_view);
                mainWindow.setMaximized(true);

                UpgradeFirmwarePanel upgradePanel = new UpgradeFirmwarePanel(mainWindow, appContext);

                mainWindow.setMainPanel(upgradePanel);
                // Blocks until the upgrade window closes, and only then is the popup closed.
                mainWindow.showAndWait();

                popup.close();
            }
        } finally {
            window.getShell().setEnabled(true);
        }
    }

    public void setCluAddress(final String cluAddress) {
        this.cluAddress = cluAddress;
    }

    public String getCluAddress() {
        return cluAddress;
    }
}
