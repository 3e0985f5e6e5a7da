/*
 * Handles the skin button of ParametersTab by opening a SkinChooserDialog for the tab's component,
 * using the name of the parent tree object, that object's app skin and the current skin text. On
 * OK it puts the chosen name, cut after its first slash, into the skin field, and for an
 * ImageLabel it sets the background file name on the component at once instead of waiting for
 * refresh.
 */
package com.velretec.om.dialogs.tabs;

import com.velretec.om.dialogs.SkinChooserDialog;
import com.velretec.om.model.DiagramContainer;
import com.velretec.om.model.TreeObject;
import com.velretec.vb.model.ImageLabel;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RefreshSkinListener extends SelectionAdapter {
    final ParametersTab tab;

    RefreshSkinListener(ParametersTab aThis) {
        super();
        this.tab = aThis;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        super.widgetSelected(e);
        // The dialog's tree object must have a parent whose object is a DiagramContainer, or the
        // cast fails.
        TreeObject parent = tab.getContext().getTreeObject().getParent();
        String directoryName = parent.getName();
        DiagramContainer diagramContainer = (DiagramContainer) parent.getSpecificObject();
        SkinChooserDialog dialog =
                new SkinChooserDialog(
                        tab.getContext().getShell(),
                        tab.component,
                        directoryName,
                        diagramContainer.getAppSkinName(),
                        tab.skinText.getText(),
                        false);
        dialog.open();
        if (dialog.getReturnCode() == Window.OK) {
            String skinName = dialog.getCurrentSkinName();
            final String slash = "/";
            // Only the part before the first slash is removed: "folder/skinA" becomes "skinA",
            // "a/b/c" becomes "b/c", and a name with no slash is kept whole.
            int slashIndex = skinName.indexOf(slash);
            if (slashIndex != -1) {
                skinName = skinName.substring(slashIndex + 1);
            }
            // set skin name
            tab.skinText.setText(skinName);
            // set background image file name
            if (tab.component instanceof ImageLabel) { // TODO: support more containers
                ((ImageLabel) tab.component).setFileName(dialog.getBackgroundFileName());
            }
        }
    }
}
