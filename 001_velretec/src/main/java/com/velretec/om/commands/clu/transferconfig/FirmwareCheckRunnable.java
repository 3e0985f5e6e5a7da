/*
 * Records an error text in the shared AtomicReference when a CLU's firmware version cannot be read
 * or is below 4.05.30. The reference is set only on failure, so otherwise it keeps the caller's
 * value.
 */
package com.velretec.om.commands.clu.transferconfig;

import com.velretec.om.utils.CluHelper;
import com.velretec.Messages;
import com.velretec.om.view.firmware.model.FwVersion;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class FirmwareCheckRunnable implements IRunnableWithProgress {
	final ConfigurationSender owner;
	private final AtomicReference firmwareResult;

	FirmwareCheckRunnable(ConfigurationSender owner, AtomicReference firmwareResult) {
		super();
		this.owner = owner;
		this.firmwareResult = firmwareResult;
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		monitor.beginTask("Sprawdzanie firmware", IProgressMonitor.UNKNOWN);
		// CLUs with Wi-Fi support or in emergency mode are not queried.
		if (!this.owner.clu.getSupportWiFi() && !this.owner.clu.isEmergencyMode()) {
			String response = CluHelper.sendCommandOrNull(this.owner.clu.getNameOnCLU() + ":get(17)", this.owner.clu.getIpAddress());
			if (response == null || "".equals(response) || "timeout".equals(response)) {
				this.firmwareResult.set(Messages.message_error_clu_cant_get_firmware + this.owner.clu.getName());
			} else {
				// The version is the fourth colon-separated field. For example, a:b:c:4.05.10
				// gives 4.05.10, which is below 4.05.30 and sets the invalid-firmware message.
				// Fewer than four fields sets the cannot-get message.
				String[] cmdSplit = response.split(":");
				if (cmdSplit.length < 4) {
					this.firmwareResult.set(Messages.message_error_clu_cant_get_firmware + this.owner.clu.getName());
				} else {
					FwVersion currentFirmwareVersion = new FwVersion(cmdSplit[3]);
					FwVersion minimumRequiredVersion = new FwVersion("4.05.30");
					if (currentFirmwareVersion.compareTo(minimumRequiredVersion) < 0)
						this.firmwareResult.set(String.format(Messages.message_error_clu_invalid_firmware,
								this.owner.clu.getName(), cmdSplit[3]));
				}
			}
		}
		monitor.done();
	}
}
