/*
 * Toolbar action that imports a .lua file as a new script on a CLU. It needs an open project. The
 * target CLU comes from the navigation selection, or from a dialog that lists all CLUs. The script
 * name starts as the file's base name and is asked for again until it is neither reserved nor
 * already taken on that CLU. The script is then created in the CLU's script container, filled with
 * the file's text, marked as manually edited and opened in an editor. Open mobile interface
 * editors are refreshed afterwards, unless a dialog was cancelled.
 */
package com.velretec.om.commands.newscript;

import com.velretec.Messages;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.commands.general.OpenViewCommand;
import com.velretec.om.commands.rename.ScriptRenameCommand;
import com.velretec.om.dialogs.NewScriptDialog;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.mobile.gui.MobileInterfaceEditor;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.views.NavigationView;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class AddScriptAction extends ImageAction
{
  private final IWorkbenchWindow window;
  private static final Logger log = Logger.getLogger(AddScriptAction.class);

  public AddScriptAction(IWorkbenchWindow window) {
    setEnabled(true);
    setId("com.velretec.om.addScript");
    setActionDefinitionId("com.velretec.om.addScript");

    setText(Messages.toolbar_lblAddScript);
    setToolTipText(Messages.toolbar_tooltipAddScript);
    applyImage("icons/toolbar/import_script.png");

    this.window = window;
  }

  public void run() {
    NavigationView nav = AppContext.getNavigationView();
    IProject project = nav.getProject();
    if (project == null) {
      CustomMessageDialog.showError(this.window.getShell(), Messages.message_errornoproject_lblTitle, Messages.message_errornoproject_lblCreateProject);
      return;
    }
    try
    {
      CLU clu = null;

      List<CLU> cluList = null;
      // The selected node may lie below a CLU, so the code climbs to the nearest CLU ancestor; the
      // dialogs then offer only that CLU.
      if (nav.getSelectedObjectType() == ObjectType.CLU) {
        TreeObject object = AppContext.getSelectedTreeObject(nav);
        if (object.getType() != ObjectType.CLU) {
          object = object.getParentWithObjectType(ObjectType.CLU);
        }
        clu = (CLU)object.getSpecificObject();
        cluList = Collections.singletonList(clu);
      }
      else {
        // With no CLU selected, clu stays null and is chosen later in a dialog that lists every
        // CLU.
        cluList = ObjectManagerModel.getInstance().getAllCluList(false);
      }

      // A null result, meaning no file was chosen, skips the import but still reaches
      // refreshMobileEditors.
      File scriptFile = AppContext.chooseFile(this.window.getShell(), Messages.window_addscript_hdrChooseScript, "*.lua");

      if (scriptFile != null) {
        String scriptName = FilenameUtils.getBaseName(scriptFile.getName());
        NewScriptDialog chooseCluDialog = null;

        // The script name is the file's base name, so "a.lua" gives "a". Reserved names loop until
        // the user enters another name or cancels; any result other than OK aborts.
        while (ScriptRenameCommand.isRestrictedWord(scriptName)) {
          chooseCluDialog = new NewScriptDialog(this.window.getShell(), cluList, Messages.message_scriptnameisreserved_lblMessage);
          if (chooseCluDialog.open() != Window.OK) {
            // A cancel here returns from run, so refreshMobileEditors is skipped.
            return;
          }
          scriptName = chooseCluDialog.getName();
        }
        // Without a selected CLU, the target comes from the reserved-name dialog, or is asked
        // here with the file's name when that dialog was not shown.
        if (clu == null) {
          if (chooseCluDialog == null) {
            chooseCluDialog = new NewScriptDialog(this.window.getShell(), cluList, Messages.window_newscript_hdrGiveScriptName, scriptName);
            if (chooseCluDialog.open() != Window.OK) {
              return;
            }
            scriptName = chooseCluDialog.getName();
          }
          clu = chooseCluDialog.getSelectedClu();
        }

        // The name is checked against the chosen CLU. Each retry takes only a new name from the
        // dialog, and clu keeps the value set above.
        while (!ScriptRenameCommand.isValidNewName(clu, null, scriptName)) {
          chooseCluDialog = new NewScriptDialog(this.window.getShell(), cluList, Messages.message_scriptorfeatureexist_lblMessage);
          if (chooseCluDialog.open() != Window.OK) {
            return;
          }
          scriptName = chooseCluDialog.getName();
        }

        // The CLU node is found by the CLU's name, so the script is attached to the tree node that
        // has that name.
        TreeObject cluObject = TreeModel.getInstance().getObjectByName(clu.getName(), ObjectType.CLU);

        TreeObject scriptContainer = cluObject.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER);

        // The new script node is created inside the CLU's script container.
        TreeObject scriptObject = ObjectManagerModel.getInstance().createScript(scriptName, clu, scriptContainer);

        Script script = (Script)scriptObject.getSpecificObject();
        script.setManualEdit(true);
        // readFileToString(File) reads the file with the platform's default character encoding.
        script.setContent(FileUtils.readFileToString(scriptFile));

        // The container is refreshed before it is selected, so the new child is already shown when
        // navigation moves to it.
        nav.refreshObject(scriptContainer);
        nav.selectObject(scriptContainer);
        OpenViewCommand.openObject(scriptObject, project, this.window);
      }
    } catch (Exception e) {
      log.error("Error while opening script file!", e);
      CustomMessageDialog.showError(this.window.getShell(), Messages.message_erroropen_lblTitle, Messages.message_erroropen_lblErrorScript);
    }
    // Runs after a successful import, after no file was chosen, and after an error.
    refreshMobileEditors();
  }

  private void refreshMobileEditors() {
    IEditorReference[] editorReferences = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditorReferences();

    for (IEditorReference reference : editorReferences) {
      // getEditor(false) does not restore editors that were never opened, so those are skipped.
      IEditorPart editor = reference.getEditor(false);
      if ((editor instanceof MobileInterfaceEditor)) {
        ((MobileInterfaceEditor)editor).getDataFacade().getDeviceRepository().updateModel();
      }
    }
  }
}
