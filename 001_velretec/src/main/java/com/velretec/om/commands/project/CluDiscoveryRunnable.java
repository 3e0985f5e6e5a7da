/*
 * Hands the end of CLU discovery to the display thread as a DiscoveryCompletion posted from a
 * progress runnable.
 */
package com.velretec.om.commands.project;

import com.velretec.Messages;
import com.velretec.om.commands.clu.DiscoveryCommand;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

class CluDiscoveryRunnable implements IRunnableWithProgress {

	/**
	 * DiscoveryCompletion reads the owner's parentAction and wizard through this field.
	 */
	final NewProjectAction owner;

	private final DiscoveryCommand discovery;

	CluDiscoveryRunnable(NewProjectAction owner, DiscoveryCommand discovery) {
		super();
		this.owner = owner;
		this.discovery = discovery;
	}

	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		monitor.beginTask(Messages.message_CLUDiscoveryStart_lblMessage, IProgressMonitor.UNKNOWN);
		// asyncExec returns at once, so the monitor finishes before the completion has run.
		Display.getDefault().asyncExec(new DiscoveryCompletion(this, discovery));
		monitor.done();
	}
}
