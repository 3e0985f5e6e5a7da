/*
 * Sends the interface behind the current selection to a mobile device through SendZipWizard. run
 * first starts a background refresh of the local network address, then climbs to the
 * DIAGRAM_CONTAINER and rejects a container with no pages. It asks for confirmation when the
 * interface holds a statistics panel but the project has no id. The zip is rebuilt when the
 * container is dirty, or its stored zip path is null or missing on disk, but only if every
 * thermostat panel has a source. The wizard then opens with Finish hidden and Cancel labelled
 * Close.
 */
package com.velretec.om.commands.interfaces;

import com.velretec.Messages;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.DiagramContainer;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.sendinterface.SendZipWizard;
import com.velretec.om.ui.CustomWizardDialog;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.FileLocator;
import com.velretec.om.views.NavigationView;
import com.velretec.vb.model.VisualBuilderUtils;
import com.velretec.vb.model.panel.ThermostatPanel;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.resources.IFile;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.ui.IWorkbenchWindow;

public class SendInterfaceCommand extends ImageAction {

    private IWorkbenchWindow window;
    private static Logger log = Logger.getLogger(SendInterfaceCommand.class);

    public SendInterfaceCommand(IWorkbenchWindow window) {
        this.window = window;
        setEnabled(true);
        setId("com.velretec.om.createZip");
        setText(Messages.toolbar_lblSendFileInterfaceToMobileDevice);
        setToolTipText(Messages.toolbar_tooltipSendFileInterfaceToMobileDevice);
        applyImage("icons/toolbar/send_zip.png");
        this.window = window;
    }

    @Override
    public void run() {

        // The address refresh runs on its own thread while the checks and dialogs below proceed on
        // the calling thread.
        new Thread(new SendInterfaceRunnable(this)).start();
        NavigationView navigationView = AppContext.getNavigationView();
        TreeObject treeObject = AppContext.getSelectedObject(navigationView);
        if (treeObject.getType() != ObjectType.DIAGRAM_CONTAINER) {
            treeObject = treeObject.getParentWithObjectType(ObjectType.DIAGRAM_CONTAINER);
            // A selection with no DIAGRAM_CONTAINER ancestor ends the command without a message.
            if (treeObject == null) {
                return;
            }
        }

        if (treeObject.getChildren().isEmpty()) {
            CustomMessageDialog.showWarning(window.getShell(), Messages.message_errorNoPages_errorMessage, Messages.message_errorCantSendInterfaceWithoutAnyPages_errorMessage);
            return;
        }

        String interfaceName = treeObject.getName();

        String interfacePath = ((DiagramContainer) treeObject.getSpecificObject()).getZipFilePath();

        if (treeObject.getChildren().isEmpty()) {
            CustomMessageDialog.showWarning(window.getShell(), Messages.message_errorNoPages_errorMessage, Messages.message_errorCantSendInterfaceWithoutAnyPages_errorMessage);
            return;
        }

        // The confirmation is asked only when both hold: the interface contains a statistic panel,
        // and the project id is null, empty or whitespace.
        if (VisualBuilderUtils.interfaceContainsStatisticPanel(interfaceName)
                && StringUtils.isBlank(TreeModel.getInstance().getProjectProperties().getProjectId())) {
            if (!CustomMessageDialog.confirm(window.getShell(), Messages.warning_label, Messages.message_sendinterface_with_statistics_from_invalid_project)) {
                return;
            }
        }

        IFile file;
        // An up-to-date zip is used as it is; any one of these three conditions forces a rebuild.
        if (treeObject.isDirty() || interfacePath == null || !(new File(interfacePath).exists())) {

            if (areThermostatsConfigured(treeObject)) {
                try {
                    // The zip is named after the interface (interface Home becomes Home.zip) and
                    // resolved inside the project. An IOException here shows an error and aborts.
                    File pathDirFile = FileLocator.resolveProjectFile(interfaceName + ".zip");
                    file = TreeModel.getInstance().getProject().getFile(pathDirFile.toString());
                } catch (IOException e) {
                    CustomMessageDialog.showError(AppContext.getActiveWindow().getShell(),
                        Messages.common_lblCreateFileError, Messages.message_errorcreatefile_lblErrorFileInterface);
                    return;
                }

                // The workspace file is converted back to an absolute OS path, and its parent
                // folders are created so the zip can be written there.
                interfacePath = file.getRawLocation().toOSString();
                File fileToCheck = new File(interfacePath).getParentFile();
                fileToCheck.mkdirs();
                log.info("Interface path: " + interfacePath);
                CreateZipInterfaceCommand createZipCommand = new CreateZipInterfaceCommand(window, interfaceName, interfacePath);
                createZipCommand.run();
                // If the zip command reports its observer as unchecked, the wizard is not opened.
                if (!createZipCommand.isObserverChecked()) {
                    return;
                }
            } else {
                CustomMessageDialog.showError(AppContext.getActiveWindow().getShell(),
                    Messages.common_lblCreateFileError, Messages.message_errorOneOfThermostatPanelsHasnotAnyThermostat_errorMessages);
                return;
            }
        }
        SendZipWizard wizard = new SendZipWizard(interfaceName);
        CustomWizardDialog wizardDialog = new CustomWizardDialog(window.getShell(), wizard, WindowId.SEND_INTERFACES_TO_MOBILE);
        wizardDialog.setButtonText(IDialogConstants.CANCEL_ID, Messages.common_lblClose);
        wizardDialog.setButtonVisible(IDialogConstants.FINISH_ID, false);
        wizardDialog.open();
    }

    /**
     * Returns false as soon as any ThermostatPanel among a page diagram's direct children has an
     * empty getOryginal source, and true otherwise, including for an interface with no pages. Each
     * child of the container is cast to Diagram.
     */
    private boolean areThermostatsConfigured(TreeObject treeObject) {
        for (TreeObject child : treeObject.getChildren()) {
            List<VisualBaseComponent> children = ((Diagram) child.getSpecificObject()).getDiagram().getChildren();
            for (VisualBaseComponent component : children) {
                if (component instanceof ThermostatPanel) {
                    ThermostatPanel panel = (ThermostatPanel) component;
                    if (panel.getSource().getOryginal().isEmpty()) {
                        return false;
                    }
                }
            }
        }

        return true;
    }
}
