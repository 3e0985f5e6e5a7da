package com.velretec.om.dialogs;

import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class SelectionChangeListener implements SelectionListener {

    final CommandEditorDialog dialog;

    SelectionChangeListener(CommandEditorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // Only reacts while selectedFeature differs from selectedObject. After one pass the two
        // are equal, so later events are ignored until one of them changes.
        if (dialog.selectedFeature == dialog.selectedObject) {
            return;
        }
        // setting selected object from the tree selection
        ITreeSelection selection = (ITreeSelection) dialog.treeViewer.getSelection();
        dialog.setSelectedObject(selection);
        // now is feature object selected, so we need to change selectedFeature value
        dialog.selectedFeature = dialog.selectedObject;
    }

    @Override
    public void widgetDefaultSelected(SelectionEvent e) {
        // Default selection (double-click or Enter) is handled the same way as a plain selection.
        widgetSelected(e);
    }

}
