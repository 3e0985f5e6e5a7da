/*
 * Runs the script open in the active Lua editor on the CLU that owns it. run loads the script, CLU
 * tree object, CLU and IP address into fields, then asks for confirmation if the script is unsaved
 * in the CLU's tree. RemoteRunTask then runs in a progress dialog, first sending the CLU
 * configuration if needed and then calling buildCommand and sendCommand. A shared BooleanResult
 * tells run whether to show the success dialog. loadActiveScript must run before the other
 * methods, because they all read the fields it sets.
 */
package com.velretec.om.commands.script;

import com.velretec.om.utils.save.AppContext;
import com.velretec.Messages;
import com.velretec.om.cipher.Cipher2;
import com.velretec.om.commands.BaseImageAction;
import com.velretec.om.commands.BooleanResult;
import com.velretec.om.dialogs.customs.InfoDialog;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.editors.LuaScriptEditor;
import com.velretec.om.editors.input.TreeObjectEditorInput;
import com.velretec.om.model.CLU;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.network.CluClient;
import com.velretec.om.scripts.lua.preprocessing.ScriptParameterInitializer;
import com.velretec.om.utils.TreeObjectAccessors;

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

public class InvokeScriptOnCluAction extends BaseImageAction {

    /**
     * Every connection made by sendCommand uses this fixed port, whatever the CLU.
     */
    public static final int port = 1234;

    private Script script = null;

    /**
     * Stays null when no CLU is found for the script; sendCommand turns that into an
     * UnknownHostException.
     */
    private String ipAddress;

    private CLU clu;

    /**
     * Package-private so that RemoteRunTask can pass it to ConfigurationSender. It holds the
     * script's grandparent, the CLU node above the script container.
     */
    TreeObject cluObject = null;

    private final IWorkbenchWindow window;

    private static Logger logger = Logger.getLogger(InvokeScriptOnCluAction.class);

    public InvokeScriptOnCluAction(final IWorkbenchWindow window) {
        super();
        setId("com.velretec.om.invokeScriptOnClu");
        setText(Messages.toolbar_lblRunScriptOnCLU);
        setToolTipText(Messages.toolbar_tooltipRunScriptOnCLU);
        setImagePath("icons/toolbar/launch_on_clu.png");
        this.window = window;
    }

    @Override
    public void run() {

        // script, cluObject, clu and ipAddress are reset on every run.
        loadActiveScript();

        // script is null when the active editor is not a LuaScriptEditor backed by a
        // TreeObjectEditorInput, and then only a warning is shown.
        if (script != null) {
            AppContext.refreshActiveState();

            boolean runScript = true;
            if (isScriptDirtyOnClu()) {
                runScript = MessageBox2.confirm(window.getShell(), Messages.window_invokescriptonclu_hdrRemoteRunScript, Messages.message_remoterunscript_lblConfirmRemoteRunScript);
            }

            if (runScript) {
                BooleanResult successful = new BooleanResult();
                // RemoteRunTask calls setTrue on successful only when the command reached the CLU
                // and got a reply other than a timeout, so the info dialog below opens only in
                // that case.
                new ProgressDialog(window.getShell(), Messages.window_invokescriptonclu_hdrRemoteRunScript).runInBackground(false, new RemoteRunTask(this, successful));
                if (successful.getValue()) {
                    new InfoDialog(window.getShell(), Messages.message_runscript_lblTitle, Messages.message_runscript_lblMessage).open();
                }
            }
        } else {
            MessageBox2.showWarning(window.getShell(), Messages.window_invokescriptonclu_hdrRemoteRunScript, Messages.message_invokescriptonclu_lblOpenEditor);

        }
    }

    /**
     * Encrypts traffic with a Cipher2 built from the project's cipher key. It sends the command to
     * ipAddress on the fixed port and reads one text reply. Any reply except "timeout" returns
     * true. A timeout logs, ends the monitor and returns false. Host or IO errors show an error
     * box and return false. The finally block closes the client on every path, including the early
     * return true.
     */
    final boolean sendCommand(final IProgressMonitor monitor, CLUCommand command) {
        CluClient client = null;

        ProjectProperties project = TreeModel.getInstance().getProjectProperties();
        Cipher2 cipher = new Cipher2(project.getProjectCipherKey());

        try {
            // A script without a CLU has no address; getByName(null) would give the loopback address.
            if (this.ipAddress == null) throw new UnknownHostException("No CLU for the script");
            client = new CluClient(cipher);

            client.setAddress(InetAddress.getByName(this.ipAddress));
            client.setPort(port);

            client.sendCommand(command);

            String response = client.receiveText();
            if (response.equals("timeout")) {
                logger.info("Timeout while invoking script on CLU.");
                monitor.done();
            } else {
                return true;
            }
        } catch (UnknownHostException ex) {
            logger.error("Error while remotely running a script on the CLU", ex);
            MessageBox2.showError(AppContext.getActiveWindow().getShell(), Messages.window_invokescriptonclu_hdrRemoteRunScript, Messages.message_remoterunscript_lblMessage);
        } catch (IOException ex) {
            logger.error("Error while remotely running a script on the CLU", ex);
            MessageBox2.showError(AppContext.getActiveWindow().getShell(), Messages.window_invokescriptonclu_hdrRemoteRunScript, Messages.message_remoterunscript_lblMessage);
        } finally {
            if (client != null) {
                client.close();
            }
        }
        return false;
    }

    /**
     * Resets all four fields before reading the editor, so a run with a non-script editor cannot
     * reuse the script or address from an earlier run.
     */
    private void loadActiveScript() {
        IEditorPart part = window.getActivePage().getActiveEditor();
        script = null;
        cluObject = null;
        clu = null;
        ipAddress = null;
        if (part instanceof LuaScriptEditor) {
            IEditorInput editorInput = ((LuaScriptEditor) part).getEditorInput();
            if (editorInput instanceof TreeObjectEditorInput) {
                TreeObject treeObject = ((TreeObjectEditorInput) editorInput).getTreeObject();
                script = TreeObjectAccessors.getScript(treeObject);
                if (treeObject.getParent() != null) {
                    // The script node sits under a script container, which sits under the CLU
                    // node, so the grandparent is the CLU.
                    cluObject = treeObject.getParent().getParent();
                    clu = TreeObjectAccessors.getClu(cluObject);
                    if (clu != null) {
                        ipAddress = clu.getIpAddress();
                    }
                }

            }
        }
    }

    /**
     * Looks for an open Lua editor whose tree object has the same name as the active script and
     * refreshes it on the UI thread through syncExec, because this is called from RemoteRunTask.
     * The loop stops at the first match. A PartInitException is only logged, and the command is
     * built anyway.
     */
    final CLUCommand buildCommand() {
        IEditorReference[] editorReferences = AppContext.getActiveWindow().getActivePage().getEditorReferences();

        try {
            for (IEditorReference ref : editorReferences) {
                if (ref.getId().equals("com.velretec.om.editors.LuaScriptEditor")) {
                    TreeObjectEditorInput editorInput = (TreeObjectEditorInput) ref.getEditorInput();
                    TreeObject temp = editorInput.getTreeObject();
                    if (temp.getSpecificObject().getName().equals(script.getName())) {
                        // refresh the edited script in the UI thread
                        Display.getDefault().syncExec(new RefreshEditedScriptTask(this, editorInput));
                        break;
                    }
                }
            }
        } catch (PartInitException ex) {
            logger.error("Error with force save editor before invoke script", ex);
        }

        // For a script named "lights.lua", the call signature is built from "lights" together with
        // the script's parameters.
        String scriptName = FilenameUtils.removeExtension(script.getName());
        String callSignature = ScriptParameterInitializer.buildCallSignature(scriptName, script.getParameters());

        return new CLUCommand(callSignature);
    }

    /**
     * Finds this script's node in the CLU's script container and reports whether it has unsaved
     * changes. run uses the answer to ask for confirmation, and RemoteRunTask uses it to decide
     * whether to send the configuration first.
     */
    final boolean isScriptDirtyOnClu() {
        TreeObject scriptContainer = cluObject.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER);
        TreeObject scriptObject = scriptContainer.getChildWithSpecificObject(script);
        return scriptObject.isDirty();
    }

}
