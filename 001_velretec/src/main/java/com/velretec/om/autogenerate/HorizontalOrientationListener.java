/*
 * Swaps the x and y resolution fields when the horizontal radio loses its selection. SWT also
 * sends a selection event to a radio as it is deselected, so together with the vertical listener
 * each switch swaps the values exactly once.
 */
package com.velretec.om.autogenerate;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class HorizontalOrientationListener extends SelectionAdapter {
    final GeneratorSettingsPanel owner;

    HorizontalOrientationListener(final GeneratorSettingsPanel owner) {
        this.owner = owner;
    }


    @Override
    public void widgetSelected(final SelectionEvent e) {
        if (!this.owner.horizontalButton.getSelection()) {
            // switch coordinates if horizontal view is not selected
            final String tmp = this.owner.xText.getText();
            this.owner.xText.setText(this.owner.yText.getText());
            this.owner.yText.setText(tmp);
        }
    }
}
