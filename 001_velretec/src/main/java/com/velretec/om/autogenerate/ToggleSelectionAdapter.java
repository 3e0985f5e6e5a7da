/*
 * Passes a click on a panel's check button to its owning CommandPanel, which spreads the new state
 * down to its descendants and up to its ancestors.
 */
package com.velretec.om.autogenerate;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ToggleSelectionAdapter extends SelectionAdapter {
    final CommandPanel owner;

    ToggleSelectionAdapter(final CommandPanel owner) {
        this.owner = owner;
    }


    @Override
    public void widgetSelected(final SelectionEvent e) {
        this.owner.onSelectionChanged(e);
    }
}
