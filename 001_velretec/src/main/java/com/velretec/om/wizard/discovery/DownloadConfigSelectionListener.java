/*
 * Copies the download radio button's selection into the options page's flag. SWT radio groups fire
 * selection on both the newly checked and the unchecked button, so either state arrives here.
 */
package com.velretec.om.wizard.discovery;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class DownloadConfigSelectionListener extends SelectionAdapter {
    final DiscoveryOptionsPage page;

    DownloadConfigSelectionListener(DiscoveryOptionsPage page) {
        this.page = page;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        Button selected = (Button) e.getSource();
        page.downloadConfigurations = selected.getSelection();
        super.widgetSelected(e);
    }
}
