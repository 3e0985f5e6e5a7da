/*
 * Open Project button handler: it runs an OpenProjectAction on the active workbench window without
 * a preset file, then closes the startup dialog only when the action's isOpened() reports true;
 * otherwise the dialog stays up for another choice.
 */
package com.velretec.om.eventparam;

import com.velretec.om.commands.project.OpenProjectAction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

class OpenProjectListener extends SelectionAdapter {

	final StartupPageDialog dialog;

	OpenProjectListener(StartupPageDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		OpenProjectAction action = new OpenProjectAction(workbenchWindow);
		action.run();
		if (!action.isOpened()) {
			return;
		}
		dialog.closeDialog();
	}

}
