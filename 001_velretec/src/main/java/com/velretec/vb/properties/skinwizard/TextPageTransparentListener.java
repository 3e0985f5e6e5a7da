/*
 * Forwards selection changes of the text page's transparency checkbox to onTransparentToggled,
 * which reads the checkbox state itself.
 */
package com.velretec.vb.properties.skinwizard;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class TextPageTransparentListener extends SelectionAdapter {

    final BackgroundTextPage page;

    TextPageTransparentListener(BackgroundTextPage page) {
        this.page = page;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        page.onTransparentToggled(e);
    }
}
