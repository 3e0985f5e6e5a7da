/*
 * Builds the object tree on the UI thread after AutoGeneratePage.createControl has returned,
 * replacing the loading label with the populated CommandPanel tree and resizing the content.
 */
package com.velretec.om.autogenerate;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Label;

class ContentLoader implements Runnable {

    private final ScrolledComposite scrolled;
    private final Label label;
    final AutoGeneratePage page;

    ContentLoader(
        AutoGeneratePage page, ScrolledComposite scrolled, Label label) {
        this.page = page;
        this.scrolled = scrolled;
        this.label = label;
    }

    @Override
    public void run() {
        // rootNode must exist before populateTree runs, because populateTree labels it and
        // attaches every child panel to it.
        page.rootNode = new CommandPanel(page.contentComposite, SWT.NONE);
        GridData layoutData = new GridData(GridData.FILL_HORIZONTAL);
        page.rootNode.setLayoutData(layoutData);
        page.populateTree();
        page.rootNode.updateSelection();
        scrolled.setContent(page.rootNode);
        scrolled.forceFocus();
        label.dispose();
        page.contentComposite.pack();
    }

}
