/*
 * Toolbar action that installs an application onto a CLU. run() opens a wizard dialog bound to a
 * fresh InstallParams and blocks until it closes. Only on OK does it read the chosen CLU,
 * application interface and name back from those params. installApplication then builds the
 * ApplicationInstance, attaches it to the CLU model and adds a matching node under the CLU's tree
 * node. It marks that node dirty, reveals its parent in the navigation view and opens it through
 * OpenViewCommand.openObject.
 */
package com.velretec.om.commands.general;

import com.velretec.Messages;
import com.velretec.om.application.AppInterface;
import com.velretec.om.application.wizard.InstallParams;
import com.velretec.om.ui.CustomWizardDialog;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.model.ApplicationInstance;
import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.save.TreeHelper;
import com.velretec.om.views.NavigationView;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;

public class InstallApplicationAction extends ImageAction {

    /**
     * Used only for OpenViewCommand.openObject; the wizard's shell comes from AppContext instead.
     */
    private final IWorkbenchWindow window;

    public InstallApplicationAction(IWorkbenchWindow window) {
        setEnabled(true);
        setId("com.velretec.om.installApplication");
        setText(Messages.toolbar_lblInstallApplication);
        setToolTipText(Messages.toolbar_tooltipInstallApplication);
        applyImage("icons/toolbar/install_applications.png");
        this.window = window;
    }

    @Override
    public void run() {
        InstallParams params = new InstallParams();
        Shell shell = AppContext.getWorkbenchWindow().getShell();
        CustomWizardDialog customWizardDialog = new CustomWizardDialog(shell, params, WindowId.HIDDEN_FEATURE_WINDOW);
        // create() builds the dialog's controls before open(), so the OK button exists and its
        // label can be replaced before the dialog is shown.
        customWizardDialog.create();
        customWizardDialog.setButtonText(IDialogConstants.OK_ID, Messages.window_installapplication_btnLblInstall);
        // With blockOnOpen true, open() returns only after the wizard closes, so params already
        // hold the user's choices when the result is checked.
        customWizardDialog.setBlockOnOpen(true);
        int result = customWizardDialog.open();
        if (result == Window.OK) {
            installApplication(params.getClu(), params.getAppInterface(), params.getAppName());
        }
    }

    private void installApplication(CLU clu, AppInterface appInterface, String name) {
        ApplicationInstance app = new ApplicationInstance(appInterface);
        app.setClu(clu);
        app.setName(name);
        clu.addApplication(app);

        // The CLU's tree node is found by name, so the new application node goes under the node
        // whose name equals clu.getName().
        TreeObject clTreeObject = ObjectManagerModel.getInstance().getCluObjectByName(clu.getName());
        TreeObject treeObject = ObjectManagerModel.getInstance().addApplicationToCLUObject(app, clTreeObject);

        NavigationView navView = AppContext.getNavigationView();
        // Passing true sets the dirty flags for the new node, so the added application counts as
        // an unsaved change.
        TreeHelper.updateDirtyFlags(treeObject, true);
        // Revealing the parent rather than the node itself makes the CLU node visible in the
        // current viewer.
        navView.getCurrentViewer().reveal((Object) treeObject.getParent());
        OpenViewCommand.openObject(treeObject, navView.getProject(), window);
    }


}
