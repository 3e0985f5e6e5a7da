/*
 * Runs a CLU configuration clean as a progress runnable. It opens a task of unknown length on the
 * monitor and delegates to CluHelper.cleanConfiguration. It marks the shared CommandState only on
 * success, so the caller that created that state can tell a finished clean from a failed one.
 */
package com.velretec.om.utils;

import com.velretec.Messages;
import com.velretec.om.commands.CommandState;
import com.velretec.om.commands.clu.CluItem;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class CleanConfigurationTask implements IRunnableWithProgress {
	private final CluItem discovery;
	private final CommandState completion;
	
	CleanConfigurationTask(CluItem discovery, CommandState completion) {
		this.discovery = discovery;
		this.completion = completion;
	}
	
	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException,
			InterruptedException {
		monitor.beginTask(Messages.message_cleaningconfiguration_lblTitle, IProgressMonitor.UNKNOWN);
		boolean success = CluHelper.cleanConfiguration(discovery, monitor);
		if (success) {
			completion.markExecuted();
		}
		monitor.done();
	}
}
