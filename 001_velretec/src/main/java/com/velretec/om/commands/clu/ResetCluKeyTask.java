/*
 * Progress-dialog task that sends one SetCluKeyCommand, encrypted with oldKey, to the CLU's
 * current IP address. A failure is shown in an error dialog on the owner's shell and leaves the
 * list unchanged.
 */
package com.velretec.om.commands.clu;

import com.velretec.Messages;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.model.CLU;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Sends a new project key to a single CLU and adds the CLU to the list of
 * updated CLUs on success.
 */
class ResetCluKeyTask implements IRunnableWithProgress {

	final ResetProjectKeyAction owner;
	
	private final CipherKey oldKey;
	private final CipherKey newKey;
	private final CLU clu;
	/**
	 * Raw list supplied by the caller; this task only appends to it, once per successful send.
	 */
	private final List updatedClus;

	ResetCluKeyTask(ResetProjectKeyAction owner, CipherKey oldKey, CipherKey newKey, CLU clu, List updatedClus) {
		this.owner = owner;
		this.oldKey = oldKey;
		this.newKey = newKey;
		this.clu = clu;
		this.updatedClus = updatedClus;
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		monitor.beginTask(Messages.message_settingnewprojectkeyonclu_lblMessage, IProgressMonitor.UNKNOWN);

		// The request is encrypted with the old key and carries the new one, so the CLU must still
		// hold oldKey for it to be accepted.
		SetCluKeyCommand command = new SetCluKeyCommand(this.oldKey, this.newKey, clu.getIpAddress());
		command.setUser(true);
		command.doWork(monitor);

		if (command.getErrorMessage() != null) {
			CustomMessageDialog.showError(owner.shell, Messages.common_lblError, command.getErrorMessage());
		} else {
			this.updatedClus.add(this.clu);
		}
	}
	
}
