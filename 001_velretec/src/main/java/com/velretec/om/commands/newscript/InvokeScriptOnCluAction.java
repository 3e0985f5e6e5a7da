/*
 * Toolbar action that runs the script shown in the active Lua editor on that script's CLU.
 * loadActiveScript fills the script, scriptTreeObject, clu and cluIp fields, and every other
 * method relies on those fields. run asks for confirmation when the script is dirty, then runs
 * RemoteRunTask in a progress dialog. That task may send the configuration first, then calls
 * buildCommand and runOnClu, and records success in a CommandState that decides whether the info
 * dialog is shown.
 */
package com.velretec.om.commands.newscript;

import com.velretec.Messages;
import com.velretec.om.commands.CommandState;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.dialogs.customs.InfoDialog;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.editors.LuaScriptEditor;
import com.velretec.om.editors.input.TreeObjectEditorInput;
import com.velretec.om.editors.input.TreeObjectPathEditorInput;
import com.velretec.om.cipher.CipherWrapper;
import com.velretec.om.model.CLU;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.network.CluCommandClient;
import com.velretec.om.scripts.lua.preprocessing.ScriptCallGenerator;
import com.velretec.om.utils.TreeObjectFinder;
import com.velretec.om.utils.save.AppContext;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;

/**
 * Uruchomienie skryptu na CLU.
 */
public class InvokeScriptOnCluAction extends ImageAction
{
  /**
   * Port of the CLU command connection.
   */
  public static final int PORT = 1234;
  private CLU clu;
  private String cluIp;
  private Script script = null;
  /**
   * Package-private so RemoteRunTask can pass it to TransferConfigCommand; it holds the node two
   * levels above the editor's tree object.
   */
  TreeObject scriptTreeObject = null;
  
  private final IWorkbenchWindow window;
  private static Logger log = Logger.getLogger(InvokeScriptOnCluAction.class);

  public InvokeScriptOnCluAction(IWorkbenchWindow window) {
    setId("com.velretec.om.invokeScriptOnClu");
    setText(Messages.toolbar_lblRunScriptOnCLU);
    setToolTipText(Messages.toolbar_tooltipRunScriptOnCLU);
    applyImage("icons/toolbar/launch_on_clu.png");
    
    this.window = window;
  }
  
  public void run() {
    // The fields are reset and filled again on each run, so a script from an earlier run is never
    // reused.
    loadActiveScript();
    
    if (this.script != null)
    {
      AppContext.refreshNavigation();
      boolean confirmExec = true;
      
      // Confirmation is asked only for a dirty script, and declining cancels the run.
      if (isScriptDirty())
      {
        confirmExec = CustomMessageDialog.confirm(this.window.getShell(), 
          Messages.window_invokescriptonclu_hdrRemoteRunScript, Messages.message_remoterunscript_lblConfirmRemoteRunScript);
      }
      
      if (confirmExec)
      {
      CommandState localCommandState = new CommandState();
      new ProgressDialog(this.window.getShell(), Messages.window_invokescriptonclu_hdrRemoteRunScript)
        .runInBackground(false, new RemoteRunTask(this, localCommandState));
      // The state is marked only when runOnClu returned true, so the info dialog means the CLU
      // sent a reply other than "timeout".
      if (localCommandState.isExecuted()) {
        new InfoDialog(this.window.getShell(), Messages.message_runscript_lblTitle, 
          Messages.message_runscript_lblMessage).open();
      }
    }
    } else {
      CustomMessageDialog.showWarning(this.window.getShell(), 
        Messages.window_invokescriptonclu_hdrRemoteRunScript, Messages.message_invokescriptonclu_lblOpenEditor);
    }
  }
  
  /**
   * Opens an encrypted connection to cluIp, sends the command and reads one reply. A reply of "OK"
   * returns true, while "timeout" is logged, finishes the monitor and returns false. Address and
   * I/O errors show an error dialog and return false, and the connection is closed on every path.
   */
  final boolean runOnClu(IProgressMonitor monitor, CLUCommand cmd)
  {
    CluCommandClient conn = null;

    ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
    // The cipher comes from the current project's key, so the command can only be sent while a
    // project is loaded.
    CipherWrapper cipherWrapper = new CipherWrapper(projectProperties.getProjectCipherKey());
    try
    {
      // A script without a CLU has no address; getByName(null) would give the loopback address.
      if (this.cluIp == null) throw new UnknownHostException("No CLU for the script");
      conn = new CluCommandClient(cipherWrapper);

      conn.setAddress(InetAddress.getByName(this.cluIp));
      conn.setPort(PORT);

      conn.sendCommand(cmd);

      
      String localString = conn.receiveString();
      if (!localString.equals("timeout")) return true; 
      log.info("Timeout while invoking script on CLU.");
      monitor.done();

    }
    catch (UnknownHostException e)
    {
      log.error("Error while remotely running a script on the CLU", e);
      CustomMessageDialog.showError(AppContext.getWindow().getShell(), 
        Messages.window_invokescriptonclu_hdrRemoteRunScript, Messages.message_remoterunscript_lblMessage);
      return false;
    } catch (IOException e) {
      log.error("Error while remotely running a script on the CLU", e);
      CustomMessageDialog.showError(AppContext.getWindow().getShell(), 
        Messages.window_invokescriptonclu_hdrRemoteRunScript, Messages.message_remoterunscript_lblMessage);
      return false;
    } finally {
      if (conn != null) {
        conn.close();
      }
    }
    return false;
  }
  
  /**
   * Fields stay null unless the active editor is a LuaScriptEditor whose input is a
   * TreeObjectPathEditorInput; run then shows the open-editor warning.
   */
  private void loadActiveScript() {
    IEditorPart localIEditorPart = this.window.getActivePage().getActiveEditor();
    this.script = null;
    this.scriptTreeObject = null;
    this.clu = null;
    this.cluIp = null;
    
    if ((localIEditorPart instanceof LuaScriptEditor))
    {
      IEditorInput localIEditorInput = ((LuaScriptEditor)localIEditorPart).getEditorInput();
      if ((localIEditorInput instanceof TreeObjectPathEditorInput))
      {
        TreeObject localTreeObject = ((TreeObjectPathEditorInput)localIEditorInput).getTreeObject();
        
        this.script = TreeObjectFinder.findScript(localTreeObject);
        if (localTreeObject.getParent() != null) {
          // The node two levels up is used as the script's CLU-level node; isScriptDirty looks for
          // its SCRIPT_CONTAINER child.
          this.scriptTreeObject = localTreeObject.getParent().getParent();
          this.clu = TreeObjectFinder.findClu(this.scriptTreeObject);
          // With no CLU found, cluIp stays null and runOnClu fails with UnknownHostException.
          if (this.clu != null)
            this.cluIp = this.clu.getIpAddress();
        }
      }
    }
  }
  
  /**
   * First saves state for the matching open Lua editor, then builds the call code from the script
   * name without its extension and from the script's parameters; "blink.lua" becomes "blink".
   */
  final CLUCommand buildCommand() {
    IEditorReference[] refs = AppContext.getWindow().getActivePage().getEditorReferences();

    try
    {
      for (IEditorReference ref : refs) {
        if (ref.getId().equals("com.velretec.om.editors.LuaScriptEditor")) {
          // getEditorInput can throw PartInitException. The catch below only logs it, and the
          // command is still built.
          TreeObjectEditorInput input = (TreeObjectEditorInput)ref.getEditorInput();
          if (input.getTreeObject().getSpecificObject().getName().equals(this.script.getName())) {
            // syncExec runs the task on the display thread and waits for it, so that step ends
            // before the code is generated.
            Display.getDefault().syncExec(new SaveScriptTask(this, input));
            break;
          }
        }
      }
    }
    catch (PartInitException e) {
      log.error("Error with force save editor before invoke script", e);
    }

    String scriptCode = ScriptCallGenerator.generate(FilenameUtils.removeExtension(this.script.getName()), this.script.getParameters());

    return new CLUCommand(scriptCode);
  }

  /**
   * Returns the dirty flag of the container child that holds this script.
   */
  final boolean isScriptDirty() {
    return this.scriptTreeObject.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER).getChildWithSpecificObject(this.script).isDirty();
  }
}
