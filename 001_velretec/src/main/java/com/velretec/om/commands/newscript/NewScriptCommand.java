/*
 * Toolbar action that asks for a script name and target cluster, creates the script in that
 * cluster's script container and opens it in an editor. run keeps reopening NewScriptDialog until
 * the name passes the restricted-word and validity checks, keeps the new node in createdScript,
 * and hands itself to OpenEditorsTask, which reads createdScript and window to open the editor.
 */
package com.velretec.om.commands.newscript;

import com.velretec.Messages;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.commands.rename.ScriptRenameCommand;
import com.velretec.om.dialogs.NewScriptDialog;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.mobile.gui.MobileInterfaceEditor;
import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.TreeHelper;
import com.velretec.om.views.NavigationView;

import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class NewScriptCommand extends ImageAction
{
	// from outer
	final IWorkbenchWindow window;
	// data
	TreeObject createdScript;

	private static Logger log = Logger.getLogger(NewScriptCommand.class);

	public NewScriptCommand(IWorkbenchWindow window)
	{
		setEnabled(true);
		setId("com.velretec.om.newScript");
		setActionDefinitionId("com.velretec.om.newScript");
		setText(Messages.toolbar_lblNewScript);
		setToolTipText(Messages.toolbar_tooltipNewScript);
		applyImage("icons/toolbar/new_script.png");
		this.window = window;
	}

	@Override
	public void run()
	{
		NavigationView navigationView = AppContext.getNavigationView();
		final IProject project = AppContext.getSelectedProject(window.getShell());
		// Without a selected project nothing happens and no message is shown.
		if(null == project)
			return;

		try
		{
			final List<CLU> listFromServer;
			// When the navigation view reports a CLU selection, the dialog offers one cluster, the
			// selected object or its nearest CLU ancestor; otherwise every cluster is listed.
			if(navigationView.getSelectedObjectType() == ObjectType.CLU)
			{
				TreeObject currentObject = AppContext.getSelectedObject(navigationView);

				TreeObject selectedCLU = currentObject;
				if(currentObject.getType() != ObjectType.CLU)
					selectedCLU = currentObject.getParentWithObjectType(ObjectType.CLU);
				listFromServer = Collections.singletonList((CLU) selectedCLU.getSpecificObject());
			}
			else
				listFromServer = ObjectManagerModel.getInstance().getAllCluList(false);

			NewScriptDialog dialog = new NewScriptDialog(window.getShell(), listFromServer,
					Messages.window_newscript_hdrGiveScriptName);
			// Any result other than OK means the dialog was dismissed, and nothing is created.
			if(dialog.open() != Window.OK)
				return;
			String scriptName = dialog.getName();

			// A restricted word reopens the dialog with the normal header until another name is
			// given or the dialog is cancelled.
			while(ScriptRenameCommand.isRestrictedWord(scriptName))
			{
				dialog = new NewScriptDialog(window.getShell(), listFromServer,
						Messages.window_newscript_hdrGiveScriptName);
				if(dialog.open() != Window.OK)
					return;
				scriptName = dialog.getName();
			}
			
			CLU selectedCLU = dialog.getSelectedClu();
			
			// A name is refused when isValidNewName rejects it for the chosen cluster or any tree
			// object already has it. The next message depends on the name: one with Polish
			// letters, such as zółw, gets the Polish-character warning; one that is not a whole
			// identifier, such as 1abc, gets the disallowed-character message; anything else is
			// reported as existing.
			while(!ScriptRenameCommand.isValidNewName(selectedCLU, null, scriptName) 
					|| TreeModel.getInstance().getObjectByName(scriptName) != null)
			{
				String polishCharRegex = "\\w*[żźćńółęąśŻŹĆĄŚĘŁÓŃ]+\\w*";
				String errorMessage = Messages.message_scriptorfeatureexist_lblMessage;
				
				if(scriptName.matches(polishCharRegex))
					errorMessage = Messages.message_warningNameCantHavePolischChar_warningMessage;

				else if(!scriptName.matches("^[A-Za-z_][A-Za-z0-9_]*"))
					errorMessage = Messages.common_lblDisallowedCharInName;

				
				dialog = new NewScriptDialog(window.getShell(), listFromServer, errorMessage);
				if(dialog.open() != Window.OK)
					return;
				scriptName = dialog.getName();
				selectedCLU = dialog.getSelectedClu();
			}
			
			TreeObject cluTreeObject = TreeModel.getInstance().getObjectByName(selectedCLU.getName(), ObjectType.CLU);
			TreeObject cluContainerRoot = cluTreeObject.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER);

			// createdScript must be set before OpenEditorsTask runs, because that task and
			// OpenEditorRunnable read it through this command.
			createdScript = ObjectManagerModel.getInstance().createScript(scriptName, selectedCLU, cluContainerRoot);

			navigationView.refreshObject(cluContainerRoot);

			TreeHelper.updateDirtyFlags(createdScript, true);

			new ProgressDialog(window.getShell(),
					"Opening editors").runInBackground(false, new OpenEditorsTask(this, project));
		}
		catch(Exception ex)
		{
			log.error("Error while creating file on disk", ex);
			CustomMessageDialog.showError(window.getShell(), Messages.common_lblCreateFileError,
					Messages.common_lblCreateFileErrorMsg);
		}
		// Runs after success and after a caught exception, but not after the early returns for a
		// missing project or a cancelled dialog.
		refreshMobileEditors();
	}

	public TreeObject getCreatedScript()
	{
		return createdScript;
	}

	private void refreshMobileEditors()
	{
		IEditorReference[] ref = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.getEditorReferences();
		for(IEditorReference iEditorReference : ref)
		{
			// getEditor(false) does not restore editors that have not been created; those give
			// null and are passed over.
			IEditorPart editor = iEditorReference.getEditor(false);
			if(editor instanceof MobileInterfaceEditor)
			{
				((MobileInterfaceEditor) editor).getDataFacade().getDeviceRepository().updateModel();
			}
		}
	}
}
