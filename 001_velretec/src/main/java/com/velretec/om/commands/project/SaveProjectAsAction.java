package com.velretec.om.commands.project;

import com.velretec.om.utils.save.AppContext;
import com.velretec.Messages;
import com.velretec.om.commands.BaseImageAction;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.wizard.discovery.NewProjectWizard;
import com.velretec.om.wizard.naming.CustomWizardDialog;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Runs the new-project wizard in save-as mode for the current project. Saving through
 * SaveProjectAction happens only if the dialog returns OK, and cancelling saves nothing.
 */
public class SaveProjectAsAction extends BaseImageAction {

	// Reference to workbench window.
	//
	private final IWorkbenchWindow window;

	public SaveProjectAsAction(IWorkbenchWindow window) {

		// Set properties of action.
		//
		setEnabled(true);
		setId("com.velretec.om.saveProjectAs");
		setActionDefinitionId("com.velretec.om.saveProjectAs");
		setText(Messages.menu_file_lblSaveProjectAs);
		this.window = window;

	}

	/**
	 * Run action.
	 */
	@Override
	public void run() {

		// Disable object manager editors.
		//
		AppContext.setEditorsEnabled(false);

		// Get project.
		//
		IProject project = TreeModel.getInstance().getProject();

		// Create new project wizard.
		//
		NewProjectWizard wizard = new NewProjectWizard(true, project);
		// The wizard is initialised with a null selection.
		wizard.init(window.getWorkbench(), null);

		// Create dialog based on wizard.
		//
		CustomWizardDialog dialog = new CustomWizardDialog(window.getShell(), wizard, WindowId.PROJECT_SAVE_AS);
		// create() builds the buttons, so it must come before setButtonText relabels Finish as
		// Save.
		dialog.create();

		// Change to save label.
		//
		dialog.setButtonText(IDialogConstants.FINISH_ID, Messages.common_lblSave);

		// Open dialog.
		//
		if (dialog.open() == Window.OK) {

			// Save project.
			//
			new SaveProjectAction(window).run();

		}

		// Enable object manager editors again, whether the project was saved or the wizard cancelled.
		//
		AppContext.setEditorsEnabled(true);

	}

}
