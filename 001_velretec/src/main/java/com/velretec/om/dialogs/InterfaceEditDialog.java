/*
 * Edits an interface's diagram container through a dialog with properties, skin and pages panels,
 * and refuses to open when no default app skin exists. On OK with no errors it may send the user
 * back to add a first page. It then records the page names to keep, reloads any open page editors,
 * and can open editors for all pages behind a progress dialog. Cancel keeps the original page
 * names instead. On close, each child page whose name is not in the kept list is removed without
 * confirmation, so the list chosen by OK or cancel decides which pages survive.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.commands.general.RemoveObjectAction;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.dialogs.properties.DiagramPropertiesDialog;
import com.velretec.om.dialogs.embeddedfeatures.PagesPanel;
import com.velretec.om.dialogs.embeddedfeatures.SkinPanel;
import com.velretec.om.model.DiagramContainer;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.save.AppContext;
import com.velretec.vb.editors.VisualPageEditor;
import com.velretec.vb.repository.SkinManager;

import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Dialog for editing a visual interface and its pages
 */
public class InterfaceEditDialog extends DialogContext {
    private final DiagramContainer diagramContainer;
    private PagesPanel pagesPanel;
    private SkinPanel skinPanel;
    /**
     * Page names that survive closing; null until OK, cancel or close sets it, and close removes
     * each child whose name is missing from it.
     */
    private List<String> keptPageNames;
    /**
     * When set, closing clears the container's app skin name and applies the skin panel.
     */
    private boolean appSkinMode = false;

    public InterfaceEditDialog(Shell parentShell, TreeObject object) {
        super(parentShell, object, WindowId.VB_INTERFACES);
        diagramContainer = (DiagramContainer) object.getSpecificObject();
    }

    @Override
    public int open() {
        // Without a default app skin the dialog is closed before its contents exist, and CANCEL_ID
        // is reported to the caller.
        if (SkinManager.getDefaultAppSkin() == null) {
            CustomMessageDialog.showInfo(getParentShell(), Messages.common_lblNoAppSkin, Messages.message_noappskin_lblNotFoundAppskinEditInteface);
            this.close();
            return IDialogConstants.CANCEL_ID;
        }

        return super.open();
    }

    @Override
    protected void createCustomArea(Composite parent) {
        addPanel(new DiagramPropertiesDialog(parent, this));
        super.createCustomArea(parent);
        // The skin panel must be built before the pages panel, because createPagesPanel reads
        // skinPanel and links the two panels to each other.
        createSkinPanel();
        createPagesPanel();
    }

    private void createSkinPanel() {
        skinPanel = new SkinPanel(this, diagramContainer);
        // The mode may have been set through setAppSkinMode before the panel existed, so it is
        // passed on here.
        skinPanel.setAppSkinMode(appSkinMode);
        addPanel(skinPanel);
    }

    private void createPagesPanel() {
        pagesPanel = new PagesPanel(this, diagramContainer);
        pagesPanel.setSkinPanel(skinPanel);
        skinPanel.setPagesPanel(pagesPanel);
        addPanel(pagesPanel);
    }

    @Override
    protected void okPressed() {
        if (getErrors().isEmpty()) {
            // The dialog stays open only when the page tree is empty and the user answers yes; it
            // then switches to the second tab and focuses the first page, while answering no lets
            // it go on with no pages.
            if (!pagesPanel.getModel().getRoot().hasChildren()
                    && CustomMessageDialog.askYesNo(AppContext.getActiveWindow().getShell(), Messages.message_errorNoPagesInInterface_errorMessages,
                            Messages.message_errorCreatedInterfaceHamNoAnyPages_errorMessages)) {
                getTabFolder().setSelection(1);
                pagesPanel.focusFirstPage();
                return;
            }
            // Set before the base OK handling, so the names chosen here, not the original ones,
            // decide which pages close keeps.
            keptPageNames = pagesPanel.getPageNames();


            super.okPressed();
            // Each child that has an open page editor gets its diagram reloaded after the base OK
            // handling.
            for (TreeObject child : getTreeObject().getChildren()) {
                VisualPageEditor editor = AppContext.findEditor(child);
                if (editor != null) {
                    editor.reloadDiagram();
                }
            }

            if (pagesPanel.shouldOpenEditors()) {
                openEditors(getTreeObject().getChildren());
            }
        } else {
            // With errors the base handling runs directly, skipping the empty-pages check and the
            // editor reloads.
            super.okPressed();
        }
    }

    private static void openEditors(List<TreeObject> objects) {
        IWorkbenchWindow window = AppContext.getActiveWindow();
        IProject project = AppContext.getProject(window.getShell());
        ProgressDialog progress = new ProgressDialog(window.getShell(), "Opening editors");
        progress.runInBackground(false, new OpenEditorsRunnable(objects, project, window));
    }

    @Override
    protected void cancelPressed() {
        // Restoring the original names makes close remove any page whose name was not among them.
        keptPageNames = pagesPanel.getOriginalPageNames();
        super.cancelPressed();
    }

    @Override
    public boolean close() {
        if (appSkinMode && skinPanel != null) {
            diagramContainer.setAppSkinName("");
            skinPanel.apply();
        }

        // If neither OK nor cancel set the list, the original names are used.
        if (keptPageNames == null && pagesPanel != null) {
            keptPageNames = pagesPanel.getOriginalPageNames();
        }
        boolean close = super.close();
        if (close) {
            for (int i = 0; i < getTreeObject().getChildren().size(); i++) {
                TreeObject child = getTreeObject().getChildren().get(i);
                // Removing a child changes the list being walked, so i = -1 restarts the scan at
                // index 0 after each removal. For example, with children A, B, C and only B kept,
                // A is removed and the scan restarts; B is kept, C is removed, and a final pass
                // keeps B.
                if (keptPageNames != null && !keptPageNames.contains(child.getName())) {
                    RemoveObjectAction removeAction = new RemoveObjectAction(AppContext.getActiveWindow());
                    removeAction.setTargetObject(child);
                    removeAction.setSkipConfirmation(true);
                    removeAction.run();
                    i = -1;
                }
            }

            // After pruning, the interface's own tree object is removed from the tree viewer.
            AppContext.getTreeViewer().remove(getTreeObject());
        }

        return close;
    }

    /**
     * Before the contents exist the value is only stored and later picked up by createSkinPanel;
     * afterwards it is also forwarded to the skin panel.
     */
    public void setAppSkinMode(boolean appSkinMode) {
        this.appSkinMode = appSkinMode;
        if (skinPanel != null) {
            skinPanel.setAppSkinMode(appSkinMode);
        }
    }

}
