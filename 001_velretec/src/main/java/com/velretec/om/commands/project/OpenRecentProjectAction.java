package com.velretec.om.commands.project;

import com.velretec.Messages;
import com.velretec.om.commands.BaseImageAction;
import com.velretec.om.eventparam.StartupPageDialog;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Action that open recently opened projects dialog.
 * 
 * 
 */
public class OpenRecentProjectAction extends BaseImageAction {

	private IWorkbenchWindow window = null;

	/**
	 * Constructor of action.
	 * 
	 * @param window
	 *            window where action should be represented
	 */
	public OpenRecentProjectAction(IWorkbenchWindow window) {
		this.window = window;
		setEnabled(true);
		setId("com.velretec.om.openRecentProject"); //$NON-NLS-1$
		setActionDefinitionId("com.velretec.om.openRecentProject"); //$NON-NLS-1$
		setText(Messages.menu_file_lblLastProjects);
	}

	/**
	 * Opens a new startup page dialog listing projects on every run.
	 */
	@Override
	public void run() {
		// With no window, the dialog opens with a null parent shell.
		Shell shell = null;
		if (window != null) {
			shell = window.getShell();
		}
		StartupPageDialog spd = new StartupPageDialog(shell, Messages.menu_file_lblProjects, false);
		spd.open();
	}
}
