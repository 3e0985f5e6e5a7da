/*
 * Menu action that starts a new project. It stops if the workbench refuses to close, then opens
 * the new-project wizard in a custom dialog. Only when the dialog returns OK does it run CLU
 * discovery inside a progress dialog, hide the trash view, make a project backup, time-sync every
 * known CLU and reset the shared CLU context, in that order. assignSystemId asks the measurement
 * cloud for a new project id.
 */
package com.velretec.om.commands.project;

import com.velretec.Messages;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.commands.clu.CluAppContext;
import com.velretec.om.commands.clu.DiscoveryCommand;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.ui.CustomWizardDialog;
import com.velretec.om.discovery.wizard.NewProjectWizard;
import com.velretec.om.mediameasurement.sync.manager.CloudClient;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.CluTimeSync;
import com.velretec.om.utils.files.WorkbenchHelper;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class NewProjectAction extends ImageAction {

    private final IWorkbenchWindow window;
    /**
     * Optional parent action, set only by the two-argument constructor.
     */
    Action parentAction;
    /**
     * Holds the wizard created by the most recent run.
     */
    NewProjectWizard wizard;

    public NewProjectAction(IWorkbenchWindow window) {
        this.setEnabled(true);
        this.setId("com.velretec.om.newProject");
        this.setActionDefinitionId("com.velretec.om.newProject");
        this.setText(Messages.common_lblNewProject);
        this.window = window;
    }

    public NewProjectAction(IWorkbenchWindow window, Action parent) {
        this(window);
        this.parentAction = parent;
    }

    @Override
    public void run() {

        // Stops before any wizard is created if the workbench cannot close the current project.
        if (!WorkbenchHelper.canClose()) {
            return;
        }

        NewProjectWizard wizard;
        // The new wizard is kept both in a local variable and in the field; it receives this
        // action, false and a null argument.
        wizard = this.wizard = new NewProjectActionWizard(this, false, null);

        wizard.init(this.window.getWorkbench(), null);
        CustomWizardDialog dialog;
        dialog = new CustomWizardDialog(window.getShell(), wizard, true, WindowId.NEW_PROJECT);
        dialog.create();
        int result = dialog.open();
        // Only on OK do discovery, backup and the CLU list update run.
        if (result == Window.OK) {
            DiscoveryCommand discover = new DiscoveryCommand(WorkbenchHelper.getWindow(), true);
            ProgressDialog progressDialog;

            progressDialog = new ProgressDialog(
                    window.getShell(), Messages.message_CLUDiscoveryStart_lblMessage);
            // The discovery command is wrapped in CluDiscoveryRunnable for the progress dialog,
            // and then run() is called on the same command directly.
            progressDialog.runInBackground(true, new CluDiscoveryRunnable(this, discover));
            discover.run();

            PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
                    .hideView(WorkbenchHelper.getTrashView());

            // The backup runs right after discovery, with the same workbench window.
            BackupProjectAction helper = new BackupProjectAction(window);
            helper.run();

            // The list comes from getAllCluList(false) and is passed to the time sync, which runs
            // on this thread.
            CluTimeSync cluListUpdater = new CluTimeSync(ObjectManagerModel.getInstance()
                    .getAllCluList(false));
            cluListUpdater.run();
            // The shared CLU context is reset only after discovery, backup and time sync have
            // finished.
            CluAppContext.resetInstance();
        }
    }

    /**
     * Gives the project a new system id from the measurement cloud; it stays unset when the cloud
     * can't be reached.
     */
    void assignSystemId() {
        try {
            TreeModel.getInstance().getProjectProperties().setProjectId(new CloudClient().generateProjectId());
        } catch (IOException e) {
            logger.error("Cloud unreachable", e);
        }
    }

    private static final Logger logger = Logger.getLogger(NewProjectAction.class);
}
