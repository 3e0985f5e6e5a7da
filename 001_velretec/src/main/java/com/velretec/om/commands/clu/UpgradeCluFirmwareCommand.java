/*
 * Opens the firmware upgrade panel in a separate maximized window while the workbench shell is
 * disabled and a blocking popup sits over it. showAndWait holds run until the window closes, and
 * then the popup is closed. The finally block re-enables the shell on every exit, exceptions
 * included.
 */
package com.velretec.om.commands.clu;

import com.velretec.Messages;
import com.velretec.om.app.MainWindow;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.view.firmware.UpgradeFirmwarePanel;

import javafx.scene.image.Image;

import org.eclipse.ui.IWorkbenchWindow;

public class UpgradeCluFirmwareCommand extends ImageAction {

    private final IWorkbenchWindow workbenchWindow;
    /**
     * Kept between runs; a window that is still showing is not recreated.
     */
    private MainWindow mainWindow;

    public UpgradeCluFirmwareCommand(IWorkbenchWindow window) {
        setEnabled(true);
        setId("com.velretec.om.upgradeCluFirmware");
        setActionDefinitionId("com.velretec.om.upgradeCluFirmware");
        setText(Messages.update_firmware_view);
        this.workbenchWindow = window;
    }

    @Override
    public void run() {
        try {
            // Disabled first so the workbench cannot be used while the upgrade window is open.
            workbenchWindow.getShell().setEnabled(false);
            final UpgradeProgressPopup informationPopup = new UpgradeProgressPopup(this, workbenchWindow.getShell());
            informationPopup.open();
            CluAppContext appContext = CluAppContext.getInstance();
            
            if (mainWindow == null || !mainWindow.isShowing()) {
                mainWindow = new MainWindow();
                mainWindow.getIcons().add(new Image("icons/om/object_manager_32px.png"));
                mainWindow.setTitle(Messages.update_firmware_view);
                mainWindow.setMaximized(true);
                UpgradeFirmwarePanel panel = new UpgradeFirmwarePanel(mainWindow, appContext);
                mainWindow.setMainPanel(panel);
                mainWindow.showAndWait();
                informationPopup.close();
            }
        } finally {
            workbenchWindow.getShell().setEnabled(true);
        }
    }

}
