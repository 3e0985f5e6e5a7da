/*
 * Copies the combo's selected index and item text into CloneInterfaceDialog, which reads them in
 * getResolution and getSelectedResolutionName.
 */
package com.velretec.om.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ResolutionSelectionListener extends SelectionAdapter {
    final CloneInterfaceDialog dialog;

    ResolutionSelectionListener(CloneInterfaceDialog dialog) {
        this.dialog = dialog;
    }

    public void widgetSelected(SelectionEvent e) {
        // Picking the custom item gives an index past the presets, so getSelectedDimension falls
        // back to the diagram size.
        dialog.selectedIndex = dialog.resolutionCombo.getSelectionIndex();
        dialog.selectedResolution = dialog.resolutionCombo.getItem(dialog.selectedIndex);
    }
}
