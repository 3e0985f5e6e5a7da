/*
 * Adapts SaveProjectAction to JFace's IRunnableWithProgress so the project save can run as a
 * progress-reporting operation.
 */
package com.velretec.om.commands.project;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class SaveProjectRunnable implements IRunnableWithProgress {

	final SaveProjectAction saveAction;

	SaveProjectRunnable(SaveProjectAction saveProjectAction) {
		this.saveAction = saveProjectAction;
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException,
			InterruptedException {
		// The caller's progress monitor is passed straight to the action's save.
		saveAction.saveProject(monitor);
	}

}
