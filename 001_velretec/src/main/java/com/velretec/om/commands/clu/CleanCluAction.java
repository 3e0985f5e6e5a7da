/*
 * Wipes a CLU's project configuration and pushes the emptied configuration to the device, as a
 * toolbar action. run() resolves the selection to a CLU and asks for confirmation. It refreshes
 * the CLU's identity from the device and strips applications, peripheries, scripts, I/O and event
 * commands from both the navigation tree and the CLU model. It then grabs the I/O modules again,
 * relinks container module objects, uploads settings.usr and sends the configuration in clean
 * mode. The optional progressListener is paused while several of the dialogs are open.
 */
package com.velretec.om.commands.clu;

import com.velretec.Messages;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.commands.AnimationProgressRunnable;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.commands.clu.transferconfig.GrabCLUInputsOutputsAction;
import com.velretec.om.commands.clu.transferconfig.ConfigurationSender;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.exceptions.WrappedException;
import com.velretec.om.mobile.gui.MobileInterfaceEditor;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Event;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.model.util.DeviceObjects;
import com.velretec.om.network.CluFileTransfer;
import com.velretec.om.utils.clu.CluConfig;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.FileLocator;
import com.velretec.om.utils.save.TreeHelper;
import com.velretec.om.views.NavigationView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;

/**
 * Confirmation and success dialogs use the shell given to the constructor, while most error
 * dialogs use the workbench window's shell.
 */
public class CleanCluAction extends ImageAction {

    private final Shell shell;

    /**
     * Optional and null until setProgressListener is called; every pause/resume pair in run() is
     * skipped when it is null.
     */
    private AnimationProgressRunnable progressListener;

    private static final org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(CleanCluAction.class);

    public CleanCluAction(Shell shell) {
        super();
        setEnabled(true);
        setId("com.velretec.om.cleanCLU"); //$NON-NLS-1$
        setText(Messages.toolbar_lblClearCLU);
        setToolTipText(Messages.toolbar_tooltipClearCLU);

        this.applyImage("icons/toolbar/clean.png");

        this.shell = shell;
    }

    @Override
    public void run() {
        // If the selection is not a CLU itself, the nearest CLU ancestor is used, so selecting a
        // script below a CLU cleans that CLU.
        NavigationView nawigationView = AppContext.getNavigationView();
        TreeObject treeObject = AppContext.getSelectedObject(nawigationView);
        if (treeObject.getType() != ObjectType.CLU) {
            treeObject = treeObject.getParentWithObjectType(ObjectType.CLU);
        }

        CLU clu = (CLU) treeObject.getSpecificObject();
        if (progressListener != null) {
            progressListener.setPaused(true);
        }
        boolean allow = CustomMessageDialog.askYesNo(shell, Messages.common_lblConfirmation,
                Messages.message_confirmation_lblConfirmCleanConfiguration);
        if (progressListener != null) {
            progressListener.setPaused(false);
        }
        // Declining returns before any editor is closed or any tree node or model data is touched.
        if (!allow) {
            return;
        }

        AppContext.prepareOperation();
        // The CLU's scripts are removed below, so their open editors are closed first.
        AppContext.closeEditors(treeObject, EnumSet.of(ObjectType.SCRIPT));

        // Wi-Fi capable CLUs first run a module refresh synchronously on this thread. If its
        // observer is not checked afterwards, the action shows the failure dialog and stops before
        // anything is removed.
        if (clu.getSupportWiFi()) {
            CluModuleRefreshTask cluModuleRefreshTask = new CluModuleRefreshTask(clu, shell, null);
            cluModuleRefreshTask.run();
            if (!cluModuleRefreshTask.isObserverChecked()) {
                if (progressListener != null) {
                    progressListener.setPaused(true);
                }
                CustomMessageDialog.showError(AppContext.getWorkbenchWindow().getShell(),
                        Messages.message_failedcleanclu_lblTitle, Messages.message_failedcleanclu_lblMessage);
                if (progressListener != null) {
                    progressListener.setPaused(false);
                }
                return;
            }
        }

        // The same project cipher key is used for every device transfer below: reading the
        // configuration, grabbing I/O, uploading settings.usr.
        CipherKey projectCipherKey = TreeModel.getInstance().getProjectProperties().getProjectCipherKey();
        try {
            // On success the model's device-side identity (name derived from the serial number,
            // hardware/firmware type and version, serial, MAC) is overwritten with what the device
            // reports.
            CluConfig config = CluFileTransfer.readConfiguration(projectCipherKey, clu);
            clu.setNameOnCLU(DeviceObjects.generateCluName(config.getSerialNumber()));
            clu.setHwTypeHex(config.getHwTypeHex());
            clu.setHwVersionHex(config.getHwVersionHex());
            clu.setFwTypeHex(config.getFwTypeHex());
            clu.setFwApiVersionHex(config.getFwApiVersionHex());
            clu.setSerialNumberHex(config.getSerialNumberHex());
            clu.setMacAddress(config.getMacAddress());

        } catch (TimeoutException e) {
            // Read failures do not abort by themselves: each one asks whether to continue. Yes
            // proceeds with the cleaning and keeps the identity fields previously stored on the
            // CLU, while No returns with nothing changed.
            String msg = String.format(Messages.message_errorclu_lblFailedConnect, clu.getName(), clu.getIpAddress());
            boolean ok = CustomMessageDialog.askYesNo(shell, Messages.message_errorclu_lblTitle, msg);

            if (!ok) {
                return;
            }
        } catch (FileNotFoundException e) {
            boolean ok = CustomMessageDialog.askYesNo(shell, Messages.message_errorclu_lblTitle,
                    Messages.message_errorclu_lblConfirmNotFoundConfigFile);
            if (!ok) {
                return;
            }
        } catch (IOException e) {
            boolean ok = CustomMessageDialog.askYesNo(shell, Messages.message_errorclu_lblTitle,
                    Messages.message_errorclu_lblConfirmErrorWhileDownloadingConfigFile);
            if (!ok) {
                return;
            }
        } catch (WrappedException e) {
            boolean ok = CustomMessageDialog.askYesNo(shell, Messages.message_errorclu_lblTitle,
                    Messages.message_errorclu_lblErrorProcessingConfigFile);
            if (!ok) {
                return;
            }
        }

        // From here each kind of content is removed twice, first as tree nodes under the CLU node
        // and then from the CLU model.
        treeObject.getFirstChildWithType(ObjectType.APPLICATIONS_CONTAINER).removeAllChildrenWithType(ObjectType.APPLICATION);
        clu.removeAllApplications();

        treeObject.removeAllChildrenWithType(ObjectType.HARDWARE_PERIPHERY);
        treeObject.removeAllChildrenWithType(ObjectType.PROGRAMMABLE_PERIPHERY);
        // This CLU's peripheries can also be children of containers elsewhere in the tree. A
        // container child is removed when both its name and its specific object match an entry of
        // clu.getPeripheryList(true). This has to run before clu.removeAllPeripheries(), because
        // that list is the only source for the match.
        List<TreeObject> containers = TreeModel.getInstance().getObjectsWithType(ObjectType.CONTAINER);
        for (TreeObject container : containers) {
            // Matches are collected first and removed afterwards with removeAll, so the
            // container's children are not modified while they are being iterated.
            List<TreeObject> toDeletePeripheries = new LinkedList<TreeObject>();
            List<TreeObject> peripheries = new LinkedList<TreeObject>();
            peripheries.addAll(container.getChildsWithType(ObjectType.PROGRAMMABLE_PERIPHERY));
            peripheries.addAll(container.getChildsWithType(ObjectType.HARDWARE_PERIPHERY));
            for (TreeObject periphery : peripheries) {
                for (PeripheryCLU peripheryCLU : clu.getPeripheryList(true)) {
                    if (periphery.getName().equals(peripheryCLU.getName()) && periphery.getSpecificObject().equals(peripheryCLU)) {
                        toDeletePeripheries.add(periphery);
                        // Stops at the first matching CLU periphery, so each tree node is added to
                        // the delete list at most once.
                        break;
                    }
                }
            }
            container.getChildren().removeAll(toDeletePeripheries);
        }
        clu.removeAllPeripheries();

        treeObject.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER).removeAllChildrenWithType(ObjectType.SCRIPT);
        clu.removeAllScripts();

        treeObject.removeAllChildrenWithType(ObjectType.INPUT);
        treeObject.removeAllChildrenWithType(ObjectType.OUTPUT);
        treeObject.removeAllChildrenWithType(ObjectType.UNKNOWN_IO);
        clu.removeInputOutputs();
        clu.removeInputOutputDefinitions();

        // Events themselves are kept; only their command lists are emptied, together with the
        // defined features list.
        for (Event event : clu.getEvents()) {
            event.clearCommands();
        }
        clu.getDefinedFeaturesList().clear();

        TreeHelper.updateDirtyFlags(treeObject.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER), false);
        TreeHelper.updateDirtyFlags(treeObject.getFirstChildWithType(ObjectType.APPLICATIONS_CONTAINER), false);

        try {
            // Reads the I/O modules from the device again. Unlike the first read, any failure here
            // aborts with an error dialog, but the removals above have already been applied, so
            // the model stays emptied and nothing is sent to the device.
            GrabCLUInputsOutputsAction.grab(projectCipherKey, clu, false);

            // Runs only after a successful grab, so that fresh I/O nodes exist under the CLU node
            // for container module objects to link to.
            relinkModules(clu);

        } catch (TimeoutException e) {
            String message = String.format(Messages.message_notconnectedwithclu_lblMessage, clu.getName(), clu.getIpAddress());
            logger.error(message, e);
            CustomMessageDialog.showError(AppContext.getWorkbenchWindow().getShell(), Messages.common_lblError,
                    message);
            return;
        } catch (FileNotFoundException e) {
            logger.error(
                    "On CLU missing configuration file with information about the CLU and the connected Input/Output modules.", e);
            CustomMessageDialog.showError(AppContext.getWorkbenchWindow().getShell(), Messages.common_lblError,
                    Messages.message_error_lblNotFoundConfigFile);
            return;
        } catch (IOException e) {
            logger.error(
                    "An unexpected error occurred while retrieving CLU configuration file with information about the connected I/O modules.",
                    e);
            CustomMessageDialog.showError(AppContext.getWorkbenchWindow().getShell(), Messages.common_lblError,
                    Messages.message_errordownloadingfile_lblErrorConfigurationFile);
            return;
        } catch (WrappedException e) {
            logger.error(
                    "An unexpected error occurred during the processing of a configuration file with information about the CLU connected I/O modules.",
                    e);
            CustomMessageDialog.showError(AppContext.getWorkbenchWindow().getShell(), Messages.common_lblError,
                    Messages.message_errorclu_lblErrorProcessingConfigFile);
            return;
        }
        try {
            // Uploads the local file FileLocator resolves for settings.usr to the CLU. Any
            // exception aborts here, before the configuration is sent.
            File tmp = FileLocator.getFile("settings.usr");
            CluFileTransfer.getInstance().sendFile(projectCipherKey, tmp, clu);
        } catch (Exception e) {
            logger.error("Could not clear settings.usr file on CLU " + clu.getName(), e);
            CustomMessageDialog.showError(AppContext.getWorkbenchWindow().getShell(), Messages.common_lblError,
                    String.format(Messages.message_errorclu_clear_settings_file_error, clu.getName()));
            return;
        }

        // The sender runs synchronously, so isSuccessful() can be read right after run(). The tree
        // view is refreshed whatever the outcome.
        ConfigurationSender command = new ConfigurationSender(treeObject, false);
        command.setCheckSkipped(true);
        command.setCleanMode(true);
        command.run();
        nawigationView.refreshObject(treeObject);

        if (command.isSuccessful()) {
            if (progressListener != null) {
                progressListener.setPaused(true);
            }
            // Success is reported through showWarning, using the success title and message.
            CustomMessageDialog.showWarning(shell, Messages.message_success_lblTitle, Messages.message_cleanclu_lblSuccess);
            if (progressListener != null) {
                progressListener.setPaused(false);
            }
        } else {
            if (progressListener != null) {
                progressListener.setPaused(true);
            }
            CustomMessageDialog.showError(AppContext.getWorkbenchWindow().getShell(),
                    Messages.message_failedcleanclu_lblTitle, Messages.message_failedcleanclu_lblMessage);
            if (progressListener != null) {
                progressListener.setPaused(false);
            }
        }

        // Reached after both success and failure of the send, but not after any of the earlier
        // returns.
        refreshMobileInterfaces();
    }

    /**
     * Updates the device repository model of every open MobileInterfaceEditor so it reflects the
     * cleaned CLU.
     */
    private void refreshMobileInterfaces() {
        IEditorReference[] editorReferences = PlatformUI.getWorkbench()
                .getActiveWorkbenchWindow().getActivePage().getEditorReferences();
        for (IEditorReference editorReference : editorReferences) {
            // getEditor(false) does not restore editors that were never instantiated and returns
            // null for them. The instanceof test then fails, so only loaded editors are updated.
            IEditorPart editor = editorReference.getEditor(false);
            if (editor instanceof MobileInterfaceEditor) {
                ((MobileInterfaceEditor) editor).getDataFacade().getDeviceRepository().updateModel();
            }
        }
    }

    // Links each module object in the containers to the matching I/O object of the CLU (same serial number and index)
    private void relinkModules(CLU clu) {
        List<TreeObject> containers = TreeModel.getInstance().getObjectsWithType(ObjectType.CONTAINER);
        for (TreeObject container : containers) {
            for (TreeObject child : container.getChildren()) {
                if ((child.getSpecificObject() instanceof ModuleObject)) {
                    ModuleObject linkedIoFromConfigFile = (ModuleObject) child.getSpecificObject();
                    CLU cluFromLinkedIo = linkedIoFromConfigFile.getClu();

                    // Only module objects whose CLU equals the cleaned one are relinked. The CLU's
                    // tree node is looked up again by name, and only its children of the same
                    // object type as the container child are scanned.
                    if (cluFromLinkedIo.equals(clu)) {
                        List<TreeObject> inputOutputCluFromTreeList = TreeModel.getInstance()
                                .getObjectByName(clu.getName(), ObjectType.CLU).getChildsWithType(child.getType());
                        for (TreeObject inputOutputClu : inputOutputCluFromTreeList) {
                            ModuleObject cluFromTreeIo = (ModuleObject) inputOutputClu.getSpecificObject();
                            // A candidate matches on module serial number and index. For example,
                            // a container child for index 2 of module serial 1234 links to the
                            // freshly grabbed node with serial 1234 and index 2 and takes that
                            // node's name. If nothing matches, the child keeps its old link and
                            // name.
                            if (linkedIoFromConfigFile.getModule().getSerialNumber() == cluFromTreeIo.getModule().getSerialNumber()
                                    && linkedIoFromConfigFile.getIndex() == cluFromTreeIo.getIndex()) {
                                child.setNewParentForLink(inputOutputClu);
                                child.setName(inputOutputClu.getName());
                                break;
                            }
                        }
                    }
                }
            }
        }

    }

    public AnimationProgressRunnable getProgressListener() {
        return progressListener;
    }

    /**
     * Passing null turns off the pausing around the dialogs in run().
     */
    public void setProgressListener(AnimationProgressRunnable progressListener) {
        this.progressListener = progressListener;
    }

}
