/*
 * Runs as the progress-dialog task that builds a diagnostic package. It opens a monitor task with
 * an unknown amount of work, then has ConfigurationSender.createDiagnostics write the package for
 * the dialog's CLU list to the chosen path, and finally ends the task.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.commands.clu.transferconfig.ConfigurationSender;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class DiagnosticPackageRunnable implements IRunnableWithProgress {
	final DiagnosticCluDialog dialog;
	private final String filePath;

	DiagnosticPackageRunnable(DiagnosticCluDialog diagnosticCluDialog, String filePath) 
	{
		dialog = diagnosticCluDialog;
		this.filePath = filePath;
	}

	@Override
	public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		monitor.beginTask(Messages.message_creatingDiagnosticPackage_messageLbl, IProgressMonitor.UNKNOWN);

		ConfigurationSender.createDiagnostics(null, dialog.clus, filePath, false);

		// Skipped if createDiagnostics throws.
		monitor.done();
	}
}
