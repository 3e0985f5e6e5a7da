/*
 * Progress-dialog task that upgrades the firmware of the CLU at the owner's cluAddress with
 * FirmwareUpgrader, using a progress monitor of four units. On success it marks the shared
 * CommandState as executed. On failure it logs the exception and stores a formatted error text in
 * that same object through setCommandId.
 */
package com.velretec.om.commands.clu;

import com.velretec.Messages;
import com.velretec.om.commands.CommandState;
import com.velretec.om.commands.clu.transferconfig.FirmwareUpgrader;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class UpgradeFirmwareTask implements IRunnableWithProgress {

	final UpgradeCluFirmwareAction owner;
	
	private final File firmwareFile;
	private final CommandState result;

	UpgradeFirmwareTask(UpgradeCluFirmwareAction owner, File firmwareFile, CommandState result) {
		this.owner = owner;
		this.firmwareFile = firmwareFile;
		this.result = result;
	}

	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		monitor.beginTask(String.format(Messages.window_upgradeclufirmware_hdrUpgradeFirmwareOnCLU, owner.cluAddress),
		        4);

		try {
			new FirmwareUpgrader(owner.cluAddress).upgrade(firmwareFile, monitor);
			result.markExecuted();

		} catch (ConnectException e) {
			// ConnectException is handled before the generic Exception branch, so it gets a
			// connection-specific message naming the CLU address.
			UpgradeCluFirmwareAction.log.error("Can't connect to CLU while upgrading firmware", e);
			result.setCommandId(String.format(Messages.message_error_lblCanNotConnectToCLU, owner.cluAddress));

		} catch (Exception e) {
			UpgradeCluFirmwareAction.log.error("Error while upgrading CLU firmware", e);
			result.setCommandId(String.format(Messages.message_errorupgradingfirmware_lblMessage, e.getMessage()));
		}
		// Reached after either outcome, since every Exception is caught above.
		monitor.done();
	}
}
