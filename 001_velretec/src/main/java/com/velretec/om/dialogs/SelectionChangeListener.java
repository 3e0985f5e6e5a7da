package com.velretec.om.dialogs;

import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class SelectionChangeListener implements SelectionListener {

    final CommandPickerDialog dialog;

    SelectionChangeListener(CommandPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // Only reacts while selectedElement differs from selectedChild. After one pass the two
        // are equal, so later events are ignored until one of them changes.
        if (dialog.selectedElement == dialog.selectedChild) {
            return;
        }
        // the value editor for the feature selected in the tree
        ITreeSelection selection = (ITreeSelection) dialog.treeViewer.getSelection();
        dialog.createValueEditor(selection);
        // now is feature object selected, so we need to change selectedElement value
        dialog.selectedElement = dialog.selectedChild;
    }

    @Override
    public void widgetDefaultSelected(SelectionEvent e) {
        // Default selection (double-click or Enter) is handled the same way as a plain selection.
        widgetSelected(e);
    }

}
