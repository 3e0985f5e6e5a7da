/*
 * Clears everything configured on one CLU, both on the device and in the project model, after the
 * user confirms. The run method finds the CLU from the navigation selection, may refresh its
 * module list over the network, cleans the device configuration, then strips applications,
 * peripheries, scripts, inputs, outputs, event commands and features from both the tree and the
 * CLU model. It then re-reads the device's inputs and outputs, relinks module tree objects to the
 * new nodes, overwrites settings.usr over TFTP and sends the emptied configuration. An optional
 * ProgressAnimation set by the caller is paused around most of the dialogs.
 */
package com.velretec.om.commands.clu;

import com.velretec.Messages;
import com.velretec.om.commands.ProgressAnimation;
import com.velretec.om.commands.BaseAction;
import com.velretec.om.commands.clu.transferconfig.ConfigurationSender;
import com.velretec.om.commands.clu.transferconfig.GrabCLUInputsOutputsAction;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.exceptions.ConfigFileProcessingException;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Event;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.model.util.DeviceObjects;
import com.velretec.om.utils.config.CluConfigCleaner;
import com.velretec.om.utils.files.ProjectFiles;
import com.velretec.om.utils.files.TreeHelper;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.om.views.NavigationView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Shell;

/**
 * Action that clears the configuration of the selected CLU object.
 */
public class ClearCluAction extends BaseAction {

  /**
   * Parent shell for the confirmation, success and clean-failure dialogs; the other error dialogs
   * use the workbench window's shell.
   */
  private final Shell shell;
  /**
   * Optional and may stay null, so each use is null-checked; it is paused while a modal dialog
   * waits and resumed afterwards.
   */
  private ProgressAnimation progressAnimation;
  private static final Logger logger = Logger.getLogger(ClearCluAction.class);

  /**
   * Registers the toolbar id, label, tooltip and icon, and the action starts enabled.
   */
  public ClearCluAction(final Shell shell) {
    setEnabled(true);
    setId("com.velretec.om.cleanCLU");
    setText(Messages.toolbar_lblClearCLU);
    setToolTipText(Messages.toolbar_tooltipClearCLU);
    setIconPath("icons/toolbar/clean.png");
    this.shell = shell;
  }

  /**
   * Execute action.
   */
  @Override
  public void run() {

    // Get selected object
    final NavigationView view = WorkbenchHelper.getNavigationView();
    TreeObject cluObject = WorkbenchHelper.getSelectedObject(view);
    // A selection below a CLU, such as an input or a script, is walked up to its nearest CLU
    // ancestor, so the action works from any node in the CLU's subtree.
    if (cluObject.getType() != ObjectType.CLU) {
      cluObject = cluObject.getParentWithObjectType(ObjectType.CLU);
    }
    final CLU selectedClu = (CLU) cluObject.getSpecificObject();

    // Confirm operation
    if (progressAnimation != null) {
      progressAnimation.setPaused(true);
    }
    final boolean confirmed = MessageBox2.confirm(this.shell, Messages.common_lblConfirmation,
        Messages.message_confirmation_lblConfirmCleanConfiguration);
    if (progressAnimation != null) {
      progressAnimation.setPaused(false);
    }
    if (!confirmed) {
      return;
    }
    // Script editors are closed before the scripts they may show are removed from the tree.
    WorkbenchHelper.closeScriptEditors();
    // Only Wi-Fi capable CLUs refresh their module list first; passing a null monitor makes
    // RefreshCluModulesAction run under its own progress dialog. A failed refresh aborts before
    // anything is cleared.
    if (selectedClu.getSupportWiFi()) {
      final RefreshCluModulesAction refreshModulesAction = new RefreshCluModulesAction(selectedClu, shell, null);
      refreshModulesAction.run();
      if (!refreshModulesAction.getResult()) {
        // Refreshing modules failed, display warning
        if (progressAnimation != null) {
          progressAnimation.setPaused(true);
        }
        MessageBox2.showError(WorkbenchHelper.getWindow().getShell(),
            Messages.message_failedcleanclu_lblTitle, Messages.message_failedcleanclu_lblMessage);
        if (progressAnimation != null) {
          progressAnimation.setPaused(false);
        }
        return;
      }
    }

    try {
      // If cleaning throws, the name reset on the next line is skipped; each catch below asks
      // whether to go on, where declining returns with the model untouched and accepting continues
      // clearing the model.
      new CluConfigCleaner(selectedClu).clean(true);
      selectedClu.setNameOnCLU(DeviceObjects.generateCluName(selectedClu.getSerialNumber()));
    } catch (final FileNotFoundException e) {
      // isExit is the negation of the user's answer, so declining the dialog returns here.
      boolean isExit = !MessageBox2.confirm(shell, Messages.message_errorclu_lblTitle,
              Messages.message_errorclu_lblConfirmNotFoundConfigFile);
      if (isExit)
      {
        return;
      }
    } catch (final IOException e) {
      boolean isExit = !MessageBox2.confirm(shell, Messages.message_errorclu_lblTitle,
              Messages.message_errorclu_lblConfirmErrorWhileDownloadingConfigFile);
      if (isExit)
      {
        return;
      }
    } catch (final ConfigFileProcessingException e) {
      boolean isExit = !MessageBox2.confirm(shell, Messages.message_errorclu_lblTitle,
              Messages.message_errorclu_lblErrorProcessingConfigFile);
      if (isExit)
      {
        return;
      }

    }

    // Each part is removed twice, from the tree and from the CLU model, so both stay in step.
    cluObject.getFirstChildWithType(ObjectType.APPLICATIONS_CONTAINER).removeAllChildrenWithType(
        ObjectType.APPLICATION);
    selectedClu.removeAllApplications();

    cluObject.removeAllChildrenWithType(ObjectType.HARDWARE_PERIPHERY);
    cluObject.removeAllChildrenWithType(ObjectType.PROGRAMMABLE_PERIPHERY);

    // Periphery nodes can also sit in containers elsewhere in the tree. A node is removed only
    // when both its name and its underlying object match an entry of this CLU's periphery list, so
    // same-named peripheries of other CLUs stay.
    for (TreeObject container: TreeModel.getInstance().getObjectsWithType(ObjectType.CONTAINER)) {
      List<TreeObject> toRemove = new LinkedList<TreeObject>();
      List<TreeObject> containerPeripheries = new LinkedList<TreeObject>();
      containerPeripheries.addAll(container.getChildsWithType(ObjectType.PROGRAMMABLE_PERIPHERY));
      containerPeripheries.addAll(container.getChildsWithType(ObjectType.HARDWARE_PERIPHERY));
      for (TreeObject treeObjectToRemove: containerPeripheries) {
        List<PeripheryCLU> objectsToRemove = selectedClu.getPeripheryList(true);
        for (PeripheryCLU objectToRemove: objectsToRemove) {
          if(treeObjectToRemove.getName().equals(objectToRemove.getName()) && treeObjectToRemove.getSpecificObject().equals(objectToRemove)) {
            toRemove.add(treeObjectToRemove);
            break;
          }
        }
      }
      // Matches are collected during the scan and removed from the container's children in one
      // step afterwards.
      container.getChildren().removeAll(toRemove);
    }

    // This must follow the container scan, which still needs the periphery list to find the
    // matching nodes.
    selectedClu.removeAllPeripheries();

    cluObject.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER).removeAllChildrenWithType(
        ObjectType.SCRIPT);
    selectedClu.removeAllScripts();

    cluObject.removeAllChildrenWithType(ObjectType.INPUT);
    cluObject.removeAllChildrenWithType(ObjectType.OUTPUT);
    cluObject.removeAllChildrenWithType(ObjectType.UNKNOWN_IO);
    selectedClu.removeInputOutputs();
    selectedClu.removeInputOutputDefinitions();

    // Events stay defined; only their command lists are emptied.
    for (Event event : selectedClu.getEvents()) {
        event.clearCommands();
    }

    selectedClu.getDefinedFeaturesList().clear();

    TreeHelper.markDirty(cluObject.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER), false);
    TreeHelper.markDirty(cluObject.getFirstChildWithType(ObjectType.APPLICATIONS_CONTAINER), false);

    /**
     * after clearing the CLU, read its inputs and outputs again and relink the module objects
     */
    try {
      // The inputs and outputs are re-read from the device before relinking, because the link step
      // looks up the fresh tree nodes this creates. Any failure here shows an error and returns
      // before settings.usr is overwritten or a configuration is sent.
      GrabCLUInputsOutputsAction.grabInputsOutputs(selectedClu, false);
      this.linkModulesToCluObjects(selectedClu);
    } catch (final TimeoutException e) {
        String message = String.format(Messages.message_notconnectedwithclu_lblMessage, selectedClu.getName(), selectedClu.getIpAddress());
        logger.error(message, e);
        MessageBox2.showError(WorkbenchHelper.getWindow().getShell(), Messages.common_lblError, message);
      return;
    } catch (FileNotFoundException e) {
        logger.error("On CLU missing configuration file with information about the CLU and the connected Input/Output modules.", e);
        MessageBox2.showError(WorkbenchHelper.getWindow().getShell(), Messages.common_lblError, Messages.message_error_lblNotFoundConfigFile);
        return;
    } catch (IOException e) {
        logger.error("An unexpected error occurred while retrieving CLU configuration file with information about the connected I/O modules.", e);
        MessageBox2.showError(WorkbenchHelper.getWindow().getShell(), Messages.common_lblError, Messages.message_errordownloadingfile_lblErrorConfigurationFile);
        return;
    } catch (ConfigFileProcessingException e) {
        logger.error("An unexpected error occurred during the processing of a configuration file with information about the CLU connected I/O modules.", e);
        MessageBox2.showError(WorkbenchHelper.getWindow().getShell(), Messages.common_lblError, Messages.message_errorclu_lblErrorProcessingConfigFile);
        return;
    }

    /**
     * clear settings.usr on the CLU
     */
      try {
          // The temp file created for settings.usr is uploaded over TFTP to the client for the
          // CLU's IP address and serial number; any exception aborts before the configuration is
          // sent.
          File tempFile = ProjectFiles.createTempFile("settings.usr");
          CluAppContext.getInstance().getTftpClient(selectedClu.getIpAddress(), selectedClu.getSerialNumber()).uploadFile(tempFile);
      } catch (Exception ex) {
          logger.error("Could not clear settings.usr file on CLU " + selectedClu.getName(), ex);
          MessageBox2.showError(WorkbenchHelper.getWindow().getShell(), Messages.common_lblError,
                  String.format(Messages.message_errorclu_clear_settings_file_error, selectedClu.getName()));
          return;
      }

      boolean showPreviewResult = false;
    // The emptied configuration is sent without a preview and with interactive mode off; its
    // outcome is read through isSuccessful after run returns.
    final ConfigurationSender configSendAction = new ConfigurationSender(cluObject, showPreviewResult);
    configSendAction.setInteractive(false);
    configSendAction.setCheckSkipped(true);
    configSendAction.run();
    // The tree view is refreshed whether or not sending succeeded, since the model has already
    // been cleared.
    view.refreshObject((Object) cluObject);
    final boolean configSendResult = configSendAction.isSuccessful();
    if (configSendResult) {
      if (progressAnimation != null) {
        progressAnimation.setPaused(true);
      }
      MessageBox2.showInfo(this.shell, Messages.message_success_lblTitle, Messages.message_cleanclu_lblSuccess);
      if (progressAnimation != null) {
        progressAnimation.setPaused(false);
      }
    } else {
      // Sending the configuration failed, display warning
      if (progressAnimation != null) {
        progressAnimation.setPaused(true);
      }
      MessageBox2.showError(WorkbenchHelper.getWindow().getShell(),
          Messages.message_failedcleanclu_lblTitle, Messages.message_failedcleanclu_lblMessage);
      if (progressAnimation != null) {
        progressAnimation.setPaused(false);
      }
    }
    // Reached after either result dialog; the early returns above leave without calling it.
    finish();
  }

  /**
   * This links the existing module objects of the CLU being connected with
   * the new objects in the tree.
   */
  private void linkModulesToCluObjects(final CLU selectedClu) {

      /**
       * traverse all containers of the tree
       */
      for (TreeObject container : TreeModel.getInstance().getObjectsWithType(ObjectType.CONTAINER))
    	  for (TreeObject moduleObject : container.getChildren()) {

         // Only children holding a ModuleObject are relinked; other container children are passed
         // over.
         if (moduleObject.getSpecificObject() instanceof ModuleObject) {
             final ModuleObject obj = (ModuleObject)moduleObject.getSpecificObject();

            /**
             * Verify this module is connected with this clu
             */
             if (!obj.getClu().equals(selectedClu)) {
                  continue;
              }

            /**
             * get the updated tree
             */
             TreeObject parent = TreeModel.getInstance().getObjectByName(
                     selectedClu.getName(),
                     ObjectType.CLU
                     );

            // The CLU node is looked up again by the CLU's name. Among its children of the same
            // type, the first whose module serial number and index both equal this object's
            // becomes the new link target and lends its name; for example, index 3 on the same
            // module links to the fresh node with index 3 of that module.
            for (TreeObject _o : parent.getChildsWithType(moduleObject.getType())) {
            	final ModuleObject o = (ModuleObject)_o.getSpecificObject();

            	if ((obj.getModule().getSerialNumber() == o.getModule().getSerialNumber())
            			&&(obj.getIndex() == o.getIndex())) {
            		moduleObject.setNewParentForLink(_o);
            		moduleObject.setName(_o.getName());
            		break;
            	}
            }
          }
        }
      }

  /**
   * @return object which performs progress animation
   */
  public ProgressAnimation getProgressAnimation() {
    return this.progressAnimation;
  }

  /**
   * @param progressAnimation object which performs progress animation
   */
  public void setProgressAnimation(final ProgressAnimation progressAnimation) {
    this.progressAnimation = progressAnimation;
  }
}
