package com.velretec.om.views;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

/**
 * Focus listener for navigation tree - updates the view's actions on focus gained/lost.
 */
class NavigationFocusListener implements FocusListener {
    final NavigationView view;

    NavigationFocusListener(final NavigationView view) {
        this.view = view;
    }

    /**
     * Both gaining and losing focus update the actions, so their state follows focus in either
     * direction.
     */
    @Override
    public void focusGained(final FocusEvent e) {
        this.view.updateActions();
    }

    @Override
    public void focusLost(final FocusEvent e) {
        this.view.updateActions();
    }
}
