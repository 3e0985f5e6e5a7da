/*
 * Progress-dialog task that names the opening step after the new script and then has its editor
 * opened.
 */
package com.velretec.om.commands.newscript;

import com.velretec.Messages;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

/**
 * Task for updating views and opening editors in progress dialog.
 * 
 */
class OpenEditorsTask implements IRunnableWithProgress
{
	// from outer
	final NewScriptCommand command;
	private final IProject project;

	OpenEditorsTask(NewScriptCommand command, IProject project)
	{
		this.command = command;
		this.project = project;
	}

	@Override
	public void run(IProgressMonitor monitor)
	{
		monitor.setTaskName(Messages.common_lblOpening + " " + command.createdScript.getName() + "...");
		// syncExec runs OpenEditorRunnable on the display thread and returns only after it
		// finishes, so this task ends once openObject has returned.
		Display.getDefault().syncExec(new OpenEditorRunnable(this, project));
	}
}
