/*
 * Progress-dialog runnable for a rename. It starts an indeterminate task named from the action's
 * type label, then blocks in Display.syncExec while RenameSyncTask runs performRename on the
 * display thread, and marks the monitor done once that returns.
 */
package com.velretec.om.commands.rename;

import com.velretec.Messages;

import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

/**
 * Klasa uruchamiająca proces zmiany nazwy obiektu po to, yby odpal ten proces w niezależnym wątku.
 *
 */
class RenameRunnable implements IRunnableWithProgress {
	final ObjectRenameAction owner;
	RenameRunnable(ObjectRenameAction objectRenameAction) {
		owner = objectRenameAction;
	}
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		monitor.beginTask(MessageFormat.format(Messages.window_changedobject_hdrUpdatingName, owner.getTypeLabel()), IProgressMonitor.UNKNOWN);
		Display.getDefault().syncExec(new RenameSyncTask(this));
		monitor.done();
	}
}
