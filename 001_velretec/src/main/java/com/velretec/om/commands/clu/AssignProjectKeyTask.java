/*
 * Moves one CLU onto the project key. It first sends the CLU the address from the owner's
 * ipResolver through SetCluIpTask, and stops with an error dialog if that fails. It then waits a
 * second and makes up to six SetCluKeyCommand sends of the project key. Only a successful send
 * changes the CLU's key type to PROJECT_KEY.
 */
package com.velretec.om.commands.clu;

import com.velretec.Messages;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.cipher.KeyType;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.network.CounterRegistry;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class AssignProjectKeyTask implements IRunnableWithProgress {

	final AssignProjectKeyAction owner;
	
	private final CluItem clu;
	private final CipherKey projectKey;
	private final CipherKey cluKey;

	AssignProjectKeyTask(AssignProjectKeyAction owner, CluItem clu, CipherKey cluKey, CipherKey projectKey) {
		this.owner = owner;
		this.clu = clu;
		this.projectKey = projectKey;
		this.cluKey = cluKey;
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		monitor.beginTask(Messages.message_settingnewprojectkeyonclu_lblMessage, IProgressMonitor.UNKNOWN);
		
		TreeModel treeModel = TreeModel.getInstance();
		ProjectProperties projectProperties = treeModel.getProjectProperties();
		
		String ipAddr = owner.ipResolver.resolveIpAddress(clu);

		SetCluIpTask task = new SetCluIpTask(ipAddr, clu.getClu(), cluKey);
		task.setProgressMonitor(monitor);
		task.run();

		String errorMessage = null;

		if (task.getErrorMessage() != null) {

			CustomMessageDialog.showError(owner.shell, Messages.common_lblError, task.getErrorMessage());
			return;
		}
		
		// One-second pause between the IP change and the first key attempt.
		Thread.sleep(1000);

		final int attempt = 6;

		// With attempt = 6, i runs from 6 down to 1: i = 6 to 3 (four tries) encrypt with the
		// CLU's key, and i = 2 and 1 use whatever key the project properties hold at that moment.
		for (int i = attempt; i > 0; --i) {

			CipherKey cipherKey = null;

			// The last attempts are encrypted with the current project key instead of the CLU's own key
			if (i < 3) {

				cipherKey = projectProperties.getProjectCipherKey();

			} else {

				cipherKey = cluKey;
			}
			
			SetCluKeyCommand command = new SetCluKeyCommand(cipherKey, this.projectKey, ipAddr);
			command.setUser(true);
			command.doWork(monitor);
					
			// Clearing errorMessage on success stops an earlier failed try from being reported;
			// each failure increments the SetProjectKey counter.
			if (command.getErrorMessage() == null) {
				errorMessage = null;
				break;			
			}

			errorMessage = command.getErrorMessage();
			CounterRegistry.increment("SetProjectKey");
		}

		// errorMessage holds only the text of the last failed try.
		if (errorMessage != null) {

			CustomMessageDialog.showError(owner.shell, Messages.common_lblError, errorMessage);

		} else {
			this.clu.setKeyType(KeyType.PROJECT_KEY);
		}
	}
	
}
