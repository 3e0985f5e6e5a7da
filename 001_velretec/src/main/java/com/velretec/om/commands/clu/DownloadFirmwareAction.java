/*
 * Menu action that opens the CLU firmware upgrade dialog on the workbench window's shell. An
 * IOException from creating or opening the dialog does not propagate; it is logged and shown to
 * the user as a server connection error.
 */
package com.velretec.om.commands.clu;

import com.velretec.Messages;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.dialogs.UpgradeCluFirmwareDialog;
import com.velretec.om.dialogs.customs.CustomMessageDialog;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.ui.IWorkbenchWindow;

public class DownloadFirmwareAction extends ImageAction {

	private final IWorkbenchWindow window;
	/**
	 * Holds the most recently opened dialog; each run replaces it.
	 */
	private UpgradeCluFirmwareDialog downloadDialog;
	
	private static Logger log = Logger.getLogger(DownloadFirmwareAction.class);
	
	public DownloadFirmwareAction(IWorkbenchWindow window) {
		setEnabled(true);
		setId("com.velretec.om.upgradeCluFirmware");
		setActionDefinitionId("com.velretec.om.upgradeCluFirmware");
		setText(Messages.menu_tools_lblUpgradeCLUFirmware);
		this.window = window;
	}

	@Override
	public void run() {
		
		try {
            downloadDialog = new UpgradeCluFirmwareDialog(window.getShell());
            downloadDialog.open();
        } catch (IOException e) {
            log.error("Error while downloading firmware file from HTTP server", e);
            CustomMessageDialog.showMessageOnActiveShell(Messages.message_errorConnectServer_errorMessage,
                    Messages.message_errorConnectServerDurrigDownloadFile_errorMessage);
            
        }
		
	}
	
	


	
}
