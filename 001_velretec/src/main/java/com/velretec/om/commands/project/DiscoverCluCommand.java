package com.velretec.om.commands.project;

import com.velretec.Messages;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.commands.clu.CluDiscoveryAction;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.ui.CustomWizardDialog;
import com.velretec.om.utils.save.AppContext;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Action allows to search units connected to CLU devices.
 * The action opens a dialog box that allows to start a discovery process.
 */
public class DiscoverCluCommand extends ImageAction implements IResourceChangeListener,
		ActionFactory.IWorkbenchAction {
	
	private final IWorkbenchWindow window;

	/**
	 * Constructor for Discovery Command.
	 */
	public DiscoverCluCommand(IWorkbenchWindow window) {
		
		setId("com.velretec.om.discoverCLU");
        setActionDefinitionId("com.velretec.om.discoverCLU");
		setText(Messages.common_lblCLUDiscovery);
        setToolTipText(Messages.common_lblCLUDiscovery);
        applyImage("icons/toolbar/discovery.png");
        
		this.window = window;
		
		// Starts disabled and is enabled only once a resource change shows a project in the
		// workspace.
		setEnabled(false);
		
		// Registered until dispose, so every resource change re-evaluates the enabled state.
		ResourcesPlugin.getWorkspace().addResourceChangeListener(this);
	}
	
	/**
	 * Method called when project resource change in current context
	 */
	public void resourceChanged(IResourceChangeEvent event) {
		// getProjects() also lists closed projects, so any project at all enables the action.
		IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
		
		if (null != projects && projects.length > 0) {
			setEnabled(true);
		} else {
			setEnabled(false);
		}
	}

	/**
	 * Removes the workspace resource listener when the action is disposed.
	 */
	public void dispose() {
		ResourcesPlugin.getWorkspace().removeResourceChangeListener(this);
	}

	/**
	 * Runs the action.
	 */
	public void run() {
				
		// Creating dialog to open
		if (new CustomWizardDialog(window.getShell(), new NetworkDiscoveryWizard(), WindowId.NEW_PROJECT)
			.open() == 0) {

			// Running after jobs
			new CluDiscoveryAction(AppContext.getWorkbenchWindow(), false).run();
		}
	}
	
}
