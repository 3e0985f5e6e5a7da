/*
 * Clears the stored project ID and has the owning NewProjectAction assign a system ID, showing
 * indeterminate progress meanwhile.
 */
package com.velretec.om.commands.project;

import com.velretec.Messages;
import com.velretec.om.model.service.TreeModel;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class SystemIdResetRunnable implements IRunnableWithProgress {
	final NewProjectAction owner;

	SystemIdResetRunnable(NewProjectAction owner) {
		this.owner = owner;
	}

	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		// An UNKNOWN total makes the progress indeterminate, because no work count is known for
		// the ID assignment.
		monitor.beginTask(Messages.message_commInVelretecCloudInProgres_lblMessage, IProgressMonitor.UNKNOWN);
		TreeModel.getInstance().getProjectProperties().setProjectId(null);
		owner.assignSystemId();
		monitor.done();
	}
}
