/*
 * Forwards a click on the text page's color button, with its event, to
 * BackgroundTextPage.chooseColor, which opens the color dialog.
 */
package com.velretec.vb.properties.skinwizard;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class TextPageColorListener extends SelectionAdapter {
    final BackgroundTextPage page;

    TextPageColorListener(BackgroundTextPage page) {
        this.page = page;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // choose color
        page.chooseColor(e);

    }

}
