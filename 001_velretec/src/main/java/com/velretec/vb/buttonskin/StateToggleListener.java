/*
 * Combo handler that swaps the state panel and the frame list panel when the user switches between
 * static and animated mode. It shows one panel, collapses the other, and repacks the content so
 * the scrolled page takes the new size.
 */
package com.velretec.vb.buttonskin;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;

class StateToggleListener implements SelectionListener {

    final ButtonSkinPage page;

    StateToggleListener(ButtonSkinPage skinPage) {
        this.page = skinPage;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        GridData gdOff = new GridData();
        if (!page.isAnimated()) {
            page.statePanel.setVisible(true);
            page.statePanel.setLayoutData(new GridData());

            // A zero height hint together with setVisible(false) removes the hidden panel's space
            // from the grid.
            gdOff.heightHint = 0;
            page.imagePanel.setVisible(false);
            page.imagePanel.setLayoutData(gdOff);
        } else {

            page.imagePanel.setVisible(true);
            page.imagePanel.setLayoutData(new GridData());

            gdOff.heightHint = 0;
            page.statePanel.setVisible(false);
            page.statePanel.setLayoutData(gdOff);

        }

        page.contentPanel.pack();
        page.contentPanel.getParent().pack();
        page.contentPanel.getParent().getParent().layout();

    }

    @Override
    public void widgetDefaultSelected(SelectionEvent e) {

    }
}
