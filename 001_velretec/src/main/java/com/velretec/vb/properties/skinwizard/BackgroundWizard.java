/*
 * One-page wizard that holds a BackgroundProperty for BackgroundWizardPage to read and replace
 * while the user picks a color or transparency. performFinish always returns true, so callers read
 * the property, as the page left it, through getBackgroundProperty.
 */
package com.velretec.vb.properties.skinwizard;

import com.velretec.Messages;
import com.velretec.om.ui.StyledWizard;
import com.velretec.vb.properties.model.BackgroundProperty;

/**
 * Wizard for setting Coloring mechanism
 * 
 * 
 */
public class BackgroundWizard extends StyledWizard {

    private BackgroundProperty backgroundProperty;

    // page
    private BackgroundWizardPage page = null;

    public BackgroundWizard(BackgroundProperty property) {
        // May be null; the page then shows nothing and leaves its controls in their initial state.
        this.backgroundProperty = property;
    }

    @Override
    public boolean performFinish() {
        return true;
    }

    public void addPages() {
        // create page
        page = new BackgroundWizardPage(Messages.common_lblSetBackground);
        page.setTitle(Messages.common_lblSetBackground);
        page.setWizard(this);

        // add page
        addPage(page);

    }

    public BackgroundProperty getBackgroundProperty() {
        return backgroundProperty;
    }

    public void setBackgroundProperty(BackgroundProperty backgroundProperty) {
        this.backgroundProperty = backgroundProperty;
    }
}
