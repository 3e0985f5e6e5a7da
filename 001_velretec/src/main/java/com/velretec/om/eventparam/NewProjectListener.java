package com.velretec.om.eventparam;

import com.velretec.om.model.service.TreeModel;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * New Project button handler. It runs the project NewProjectAction with a CloseStartupDialogAction callback, and
 * running that callback closes this dialog.
 */
class NewProjectListener extends SelectionAdapter {

	final StartupPageDialog dialog;

	NewProjectListener(StartupPageDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		CloseStartupDialogAction action = new CloseStartupDialogAction(this);
		new com.velretec.om.commands.project.NewProjectAction(workbenchWindow, action).run();
		if (TreeModel.getInstance().getProject() == null) {
			return;
		}
	}

}
