/*
 * Keeps the add button's enabled state in step with the scheme combo and the module's saved
 * scheme, re-checking it whenever the relations panel changes size.
 */
package com.velretec.om.dialogs.embeddedfeatures;

import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;

class AddButtonStateListener implements ControlListener {
    final UserConfigurationTab tab;

    AddButtonStateListener(UserConfigurationTab tab) {
        this.tab = tab;
    }

    @Override
    public void controlResized(final ControlEvent e) {
        // A resize can follow the pack() in UserConfigurationTab.showRelatedObjects, so the button
        // is re-checked after the relation rows are rebuilt.
        String selection = tab.schemeCombo.getText();
        // An empty combo on a module with no scheme name matches neither branch, so the button
        // keeps its current state.
        if (selection.equals(tab.noSchemeText) && tab.module.getSchemeName() == null) {
            tab.addButton.setEnabled(false);
        } else if (!selection.isEmpty() && !selection.equals(tab.noSchemeText)
                || tab.module.getSchemeName() != null) {
            tab.addButton.setEnabled(true);
        }
    }

    @Override
    public void controlMoved(final ControlEvent e) {
        // do nothing
    }
}
