/*
 * Listens on the clear-configurations radio button and writes the inverse of its selection into
 * the options page's download flag, so checking this button turns downloading off.
 */
package com.velretec.om.wizard.discovery;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class ClearConfigSelectionListener extends SelectionAdapter {
    final DiscoveryOptionsPage page;

    ClearConfigSelectionListener(DiscoveryOptionsPage page) {
        this.page = page;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        Button selected = (Button) e.getSource();
        page.downloadConfigurations = !selected.getSelection();
        super.widgetSelected(e);
    }
}
