/*
 * Opens the script that progressTask's NewScriptCommand just created, in the given project and
 * that command's window; OpenEditorsTask passes it to Display.syncExec so it runs on the display
 * thread.
 */
package com.velretec.om.commands.newscript;

import com.velretec.om.commands.general.OpenViewCommand;

import org.eclipse.core.resources.IProject;

/**
 * Task for opening editor in UI thread.
 * 
 */
class OpenEditorRunnable implements Runnable
{
	// from outer
	final OpenEditorsTask progressTask;
	private final IProject project;

	OpenEditorRunnable(OpenEditorsTask progressTask, IProject project)
	{
		this.progressTask = progressTask;
		this.project = project;
	}

	@Override
	public void run()
	{
		OpenViewCommand.openObject(progressTask.command.createdScript, project,
				progressTask.command.window);
	}
}
