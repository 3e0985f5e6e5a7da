package com.velretec.om.commands.containers;

import com.velretec.Messages;

import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

/**
 * Runs the owning command's reference update under the progress dialog. The update itself runs on
 * the display thread, and this call blocks until it finishes.
 */
class ReferenceUpdateOperation implements IRunnableWithProgress {

	final ReferenceUpdateCommand owner;

	ReferenceUpdateOperation(ReferenceUpdateCommand owner) {
		this.owner = owner;
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		// UNKNOWN gives an indeterminate bar.
		monitor.beginTask(MessageFormat.format(Messages.window_changedobject_hdrUpdatingName, owner.getSectionName()),
				IProgressMonitor.UNKNOWN);
		Display.getDefault().syncExec(owner::updateReferences);
		monitor.done();
	}
}
