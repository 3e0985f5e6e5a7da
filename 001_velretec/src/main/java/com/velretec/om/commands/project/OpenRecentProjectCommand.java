/*
 * Menu action that opens StartupPageDialog with the projects title, passing false as its last
 * argument, and leaves choosing and opening a project to that dialog. The constructor enables the
 * action and sets its id, command id and label.
 */
package com.velretec.om.commands.project;

import com.velretec.Messages;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.eventparam.StartupPageDialog;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Action is responsible for open recent project.
 */
public class OpenRecentProjectCommand extends ImageAction {
	private IWorkbenchWindow window = null;

	/**
	 * Constructor for recent project command.
	 */		
	public OpenRecentProjectCommand(IWorkbenchWindow window) {			        
        this.window = window;
                
        setEnabled(true);
		setId("com.velretec.om.openRecentProject");
        setActionDefinitionId("com.velretec.om.openRecentProject");
        setText(Messages.menu_file_lblLastProjects);
	}

	/**
	 * Runs the action.
	 */
	@Override
	public void run() {		
		// A null window is tolerated: the dialog is then opened with a null parent shell.
		Shell shell = null;
	    if (window != null) {
	        shell = window.getShell();
	    }
	
	    new StartupPageDialog(shell, Messages.menu_file_lblProjects, false).open();
	}	
}
