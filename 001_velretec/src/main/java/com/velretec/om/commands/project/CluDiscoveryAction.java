/*
 * Offers CLU discovery as a workbench action that is enabled only while the workspace holds at
 * least one project. The constructor registers the action as a workspace resource listener and
 * adds a window listener. resourceChanged recomputes the enabled state on each workspace change.
 * The window listener calls dispose when the window this action was built for closes, which
 * removes both listeners. run opens a discovery wizard and starts a DiscoveryCommand only when the
 * wizard ends with OK.
 */
package com.velretec.om.commands.project;

import com.velretec.Messages;
import com.velretec.om.commands.BaseImageAction;
import com.velretec.om.commands.clu.DiscoveryCommand;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.wizard.naming.CustomWizardDialog;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWindowListener;
import org.eclipse.ui.IWorkbenchWindow;

public class CluDiscoveryAction extends BaseImageAction implements
		IResourceChangeListener {

	private final IWorkbenchWindow window;
	private final IWindowListener windowListener;

	public CluDiscoveryAction(IWorkbenchWindow window) {
		setId("com.velretec.om.discoverCLU"); //$NON-NLS-1$
		setActionDefinitionId("com.velretec.om.discoverCLU"); //$NON-NLS-1$
		setText(Messages.common_lblCLUDiscovery);
		setToolTipText(Messages.common_lblCLUDiscovery);
		setImagePath("icons/toolbar/discovery.png"); //$NON-NLS-1$
		this.window = window;
		// Starts disabled. Only resourceChanged recomputes the state, so it stays false until the
		// first workspace change event arrives, even if projects already exist.
		setEnabled(false);
		ResourcesPlugin.getWorkspace().addResourceChangeListener(this);
		windowListener = new IWindowListener() {
			@Override
			public void windowActivated(IWorkbenchWindow w) {
			}

			@Override
			public void windowDeactivated(IWorkbenchWindow w) {
			}

			@Override
			public void windowOpened(IWorkbenchWindow w) {
			}

			@Override
			public void windowClosed(IWorkbenchWindow w) {
				// Other windows closing are ignored; only this action's own window ends its
				// listening.
				if (w == CluDiscoveryAction.this.window) {
					dispose();
				}
			}
		};
		window.getWorkbench().addWindowListener(windowListener);
	}

	/** Removes the listeners added in the constructor. */
	public void dispose() {
		ResourcesPlugin.getWorkspace().removeResourceChangeListener(this);
		window.getWorkbench().removeWindowListener(windowListener);
	}

	@Override
	public void resourceChanged(IResourceChangeEvent event) {
		IWorkspaceRoot workspace = ResourcesPlugin.getWorkspace().getRoot();
		IProject[] projectList = workspace.getProjects();
		if (projectList != null && projectList.length>0){
			setEnabled(true);
		}
		else{
			setEnabled(false);
		}
	}

	@Override
	public void run() {

		DiscoveryWizard wizard = new DiscoveryWizard();
		CustomWizardDialog wizardDialog = new CustomWizardDialog(window.getShell(), wizard,
				WindowId.NEW_PROJECT);

		// Cancelling the wizard skips discovery entirely.
		if (wizardDialog.open() == Window.OK) {
			DiscoveryCommand discovery = new DiscoveryCommand(AppContext.getWindow(), false);
			discovery.run();
		}
	}
}
