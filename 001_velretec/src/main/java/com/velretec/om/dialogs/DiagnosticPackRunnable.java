/*
 * Builds the diagnostic archive for the dialog's CLUs at the chosen path while a progress monitor
 * shows the task. The total of -1 makes the task indeterminate.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.commands.clu.transferconfig.TransferConfigCommand;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class DiagnosticPackRunnable implements IRunnableWithProgress {
	final CluDiagnosticDialog dialog;
	private final String filePath;

	DiagnosticPackRunnable(CluDiagnosticDialog dialog, String outFilename) {
		this.dialog = dialog;
		filePath = outFilename;
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		monitor.beginTask(Messages.message_creatingDiagnosticPackage_messageLbl, -1);
		TransferConfigCommand.createDiagnosticsArchive(null, dialog.clus, filePath, false);
		// Marks the task finished once the archive call returns.
		monitor.done();
	}
}
