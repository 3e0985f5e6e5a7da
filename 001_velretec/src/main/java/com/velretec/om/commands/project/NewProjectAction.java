package com.velretec.om.commands.project;

import com.velretec.Messages;
import com.velretec.om.commands.BaseAction;
import com.velretec.om.commands.clu.CluAppContext;
import com.velretec.om.commands.clu.DiscoveryCommand;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.dialogs.customs.LongOperationDialog;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.network.dialogs.NamePromptDialog;
import com.velretec.om.network.wizard.ProjectWizardBase;
import com.velretec.om.utils.CluListUpdater;
import com.velretec.om.utils.files.WorkbenchHelper;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class NewProjectAction extends BaseAction {

    private final IWorkbenchWindow window;
    Action parentAction;
    ProjectWizardBase wizard;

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

        // Stops if the current project cannot be closed.
        if (!WorkbenchHelper.canClose()) {
            return;
        }

        ProjectWizardBase wizard;
        // Stored in the field as well, so it holds the last wizard created.
        wizard = this.wizard = new NewProjectWizard(this, false, null);

        wizard.init(this.window.getWorkbench(), null);
        NamePromptDialog dialog;
        dialog = new NamePromptDialog(window.getShell(), wizard, true, WindowId.NEW_PROJECT);
        dialog.create();
        int result = dialog.open();
        // 0 is the OK code. Only then do discovery, backup and the CLU list update run.
        if (result == 0) {
            // The action that started this one (the start page's New button) closes its dialog.
            if (parentAction != null) {
                parentAction.run();
            }
            DiscoveryCommand discover = new DiscoveryCommand(WorkbenchHelper.getWindow(), true);
            LongOperationDialog dialog2;

            dialog2 = new LongOperationDialog(
                    window.getShell(), Messages.message_CLUDiscoveryStart_lblMessage);
            dialog2.execute(true, new DiscoveryTask(this, discover));
            discover.run();

            // The trash view is hidden for the new project.
            PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
                    .hideView(WorkbenchHelper.getTrashView());

            // Backs up the freshly created project.
            ProjectBackupHelper helper = new ProjectBackupHelper(window);
            helper.run();

            CluListUpdater cluListUpdater = new CluListUpdater(ObjectManagerModel.getInstance()
                    .getAllCluList(false));
            cluListUpdater.run();
            // The shared CLU context is reset last, after the CLU list has been updated.
            CluAppContext.resetInstance();
        }
    }

    private static final Logger logger = Logger.getLogger(NewProjectAction.class);
}
