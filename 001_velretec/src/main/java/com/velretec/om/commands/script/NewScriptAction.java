/*
 * Creates a new script under a CLU chosen in a CopyObjectDialog, then opens its editor. When a CLU
 * or one of its children is selected, the dialog offers only that CLU; otherwise it lists all
 * CLUs. The script is made with createScript from ScriptCreationCommand and stored in
 * createdScript. OpenEditorsTask and OpenScriptViewTask read that field to open the editor inside
 * a progress dialog.
 */
package com.velretec.om.commands.script;

import com.velretec.om.utils.TreeRefresher;
import com.velretec.om.utils.save.AppContext;
import com.velretec.Messages;
import com.velretec.om.commands.rename.ScriptNameValidator;
import com.velretec.om.dialogs.CopyObjectDialog;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.views.NavigationView;

import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Creates a new script in a CLU chosen in a dialog and opens its editor.
 * 
 */

public class NewScriptAction extends ScriptCreationCommand {

	/**
	 * Package-private so that OpenEditorsTask and OpenScriptViewTask can read the script created
	 * by the last run.
	 */
	TreeObject createdScript;

	private static Logger logger = Logger.getLogger(NewScriptAction.class);

	public NewScriptAction(final IWorkbenchWindow window) {
		super();
		setEnabled(true);
		setId("com.velretec.om.newScript");
		setActionDefinitionId("com.velretec.om.newScript");
		setText(Messages.toolbar_lblNewScript);
		setToolTipText(Messages.toolbar_tooltipNewScript);
		setImagePath("icons/toolbar/new_script.png");
		this.window = window;
	}

	@Override
	public void run() {
		NavigationView navigationView = AppContext.getNavigationView();

		IProject project = AppContext.getActiveProject(window.getShell());
		if (project == null) {
			return;
		}
		try {
			// Offer only the selected CLU, or all CLUs if no CLU is selected

			List<CLU> cluList;
			if (navigationView.getSelectedObjectType() == ObjectType.CLU) {
				TreeObject selectedObject = AppContext.getSelectedObject(navigationView);
				// The selected object can be a child of a CLU, so the code climbs to its CLU
				// ancestor before taking the CLU model object.
				if (selectedObject.getType() != ObjectType.CLU) {
					selectedObject = selectedObject.getParentWithObjectType(ObjectType.CLU);
				}
				// singletonList gives the dialog exactly one CLU, so the script can only be
				// created in the selected CLU.
				cluList = Collections.singletonList((CLU) selectedObject.getSpecificObject());
			} else {
				cluList = ObjectManagerModel.getInstance().getAllCluList(false);
			}

			CopyObjectDialog dialog = new CopyObjectDialog(window.getShell(), cluList, Messages.window_newscript_hdrGiveScriptName,
					Messages.common_lblNewScriptName, WindowId.NEW_SCRIPT, new ScriptNameValidator());

			// The user presses OK
			if (dialog.open() != Window.OK) {
				return;
			}

			// get user input
			String name = dialog.getName();
			// createdScript must be set here, before the progress dialog runs, because
			// OpenEditorsTask reads it.
			this.createdScript = createScript(dialog.getSelectedClu(), name, navigationView);
			TreeRefresher.refreshObject(this.createdScript, true);

			ProgressDialog progressDialog = new ProgressDialog(window.getShell(), "Opening editors");
			progressDialog.runInBackground(false, new OpenEditorsTask(this, project));

		} catch (Exception ex) {
			logger.error("Error while creating file on disk", ex);
			MessageBox2.showError(window.getShell(), Messages.common_lblCreateFileError, Messages.common_lblCreateFileErrorMsg);
		}

		refreshMobileInterfaces();
	}

	public TreeObject getCreatedScript() {
		return createdScript;
	}
}
