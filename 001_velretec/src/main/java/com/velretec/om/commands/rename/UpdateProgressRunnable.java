/*
 * Progress-dialog task that opens an indeterminate task titled with the command's description and
 * runs the command's updateAll on the display thread via syncExec. It ends the task only after
 * that call returns, since syncExec blocks.
 */
package com.velretec.om.commands.rename;

import com.velretec.Messages;

import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

class UpdateProgressRunnable implements IRunnableWithProgress
{

	final ReferenceUpdateCommand owner;

	UpdateProgressRunnable(ReferenceUpdateCommand owner)
	{
		this.owner = owner;
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException
	{
		monitor.beginTask(MessageFormat.format(Messages.window_changedobject_hdrUpdatingName, owner.getDescription()), IProgressMonitor.UNKNOWN);

		Display.getDefault().syncExec(new UpdateRunnable(UpdateProgressRunnable.this));

		monitor.done();
	}
}
