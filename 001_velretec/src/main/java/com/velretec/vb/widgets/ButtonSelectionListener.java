/*
 * Click handler for the plain SWT button that ButtonSkin2 creates when it has no model; every
 * selection shows the preview-unavailable warning.
 */
package com.velretec.vb.widgets;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ButtonSelectionListener extends SelectionAdapter {
    final ButtonSkin2 owner;

    ButtonSelectionListener(ButtonSkin2 owner) {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        super.widgetSelected(e);
        owner.showPreviewUnavailable();
    }
}
