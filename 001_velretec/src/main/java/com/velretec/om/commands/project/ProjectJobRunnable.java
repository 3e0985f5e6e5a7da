/*
 * Runs the owning action's ProjectOpenJob under ProgressDialog's monitor and drops the status the
 * job returns.
 */
package com.velretec.om.commands.project;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class ProjectJobRunnable implements IRunnableWithProgress {


	final OpenProjectAction owner;

	ProjectJobRunnable(OpenProjectAction owner) {
		super();
		this.owner = owner;
	}		
	
	public void run(IProgressMonitor monitor)
			throws InvocationTargetException, InterruptedException {
		// projectJob is read at run time, so the owner must set it before handing this runnable
		// over.
		owner.projectJob.run(monitor);
		
	}
}
