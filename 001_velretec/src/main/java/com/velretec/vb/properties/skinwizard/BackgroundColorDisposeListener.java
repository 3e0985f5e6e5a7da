/*
 * Ties a Color's lifetime to a widget: when the widget this listener is registered on is disposed,
 * the held Color is disposed too, which releases its OS resource.
 */
package com.velretec.vb.properties.skinwizard;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;

class BackgroundColorDisposeListener implements DisposeListener {
    final BackgroundWizardPage page;
    private final Color color;

    BackgroundColorDisposeListener(BackgroundWizardPage page, Color color) {
        this.page = page;
        this.color = color;
    }

    @Override
    public void widgetDisposed(DisposeEvent e) {
        // dispose local Color
        color.dispose();
    }
}
