/*
 * Progress-dialog step that names the new script on the monitor and then opens its editor on the
 * UI thread through OpenScriptViewTask, using owner's createdScript.
 */
package com.velretec.om.commands.script;

import com.velretec.Messages;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

class OpenEditorsTask implements IRunnableWithProgress {

	final NewScriptAction owner;
	private final IProject project;

	OpenEditorsTask(NewScriptAction owner, IProject project) {
		this.owner = owner;
		this.project = project;
	}

	@Override
	public void run(final IProgressMonitor monitor) {

		monitor.setTaskName(Messages.common_lblOpening + " " + owner.createdScript.getName() + "...");
		// syncExec runs the editor opening on the display thread and waits for it before this task
		// finishes.
		Display.getDefault().syncExec(new OpenScriptViewTask(this, project));
	}

}
