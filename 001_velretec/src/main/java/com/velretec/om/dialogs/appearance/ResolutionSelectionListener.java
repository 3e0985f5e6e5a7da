/*
 * Reacts to a new choice in AppearanceTab's resolution combo. When the interface has at least one
 * page, it warns that the layout may change. If any page's main container uses the
 * "defaultBackground" skin, it copies a background that fits the current skin and the new oriented
 * resolution into the interface's UI images folder, and PagesTab passes that file to those rows.
 * AppearanceTab.apply then runs right away, so the new resolution is stored on every selection,
 * not only when the dialog closes.
 */
package com.velretec.om.dialogs.appearance;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.types.DirType;
import com.velretec.om.utils.files.ProjectFiles;
import com.velretec.vb.autogenerator.PageAutogenerator;
import com.velretec.vb.model.VisualPageDiagram;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ResolutionSelectionListener extends SelectionAdapter {
    final AppearanceTab appearanceTab;

    ResolutionSelectionListener(AppearanceTab appearanceTab) {
        this.appearanceTab = appearanceTab;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        VisualPageDiagram visualPageDiagram = null;
        // Ends up holding the last child's diagram, so the check below passes only when there is
        // at least one page whose diagram is not null.
        for (TreeObject treeObject : this.appearanceTab.getDialog().getTreeObject().getChildren()) {
            Diagram diagram = (Diagram)treeObject.getSpecificObject();

            visualPageDiagram = diagram.getDiagram();
        }
        if (visualPageDiagram != null) {

            MessageBox2.showWarning(this.appearanceTab.getShell(), Messages.message_changeResolution_warningMessage,
                    Messages.message_commponentLayoutMayBeChange_warningMessage);
            // Computed after the warning, from the new combo selection and the current orientation
            // radios.
            Dimension orientedResolution = this.appearanceTab.getOrientedResolution();
            boolean defaultSkinFound = false;
            for (TreeObject treeObject : this.appearanceTab.getDialog().getTreeObject().getChildren()) {
                Diagram diag = (Diagram)treeObject.getSpecificObject();
                VisualPageDiagram diagram = diag.getDiagram();
                if ("defaultBackground".equals(diagram.getMainContainer().getSkin().getSkinName())) {
                    defaultSkinFound = true;
                }
            }
            if (defaultSkinFound) {
                String dirPath = (ProjectFiles.getRelativeDirPath(DirType.UI_IMAGES,
                        this.appearanceTab.getDialog().getTreeObject().getName()));
                String backgroundFileName = PageAutogenerator.getInstance().copyBackgroundFile(this.appearanceTab.diagramContainer.getAppSkinName(), orientedResolution,
                        dirPath);
                this.appearanceTab.pagesTab.applyDefaultBackground(backgroundFileName);
            }
        }
        this.appearanceTab.apply();
    }
}
