/*
 * Wraps a BackgroundPropertyEditor in a one-page wizard and exposes the editor through
 * getProperties.
 */
package com.velretec.vb.properties.skinwizard;

import com.velretec.Messages;
import com.velretec.om.ui.StyledWizard;
import com.velretec.vb.properties.editors.BackgroundPropertyEditor;

public class BackgroundTextWizard extends StyledWizard {

    private BackgroundTextPage backgroundPage = null;


    private BackgroundPropertyEditor properties = null;

    public BackgroundTextWizard(BackgroundPropertyEditor editor) {
        this.properties =  editor;
    }



    public BackgroundPropertyEditor getProperties() {
        return properties;
    }

    @Override
    public boolean performFinish() {
        // Finish always succeeds; this method copies no values anywhere.
        return true;
    }

    /**
     * Add pages to wizard
     */
    @Override
    public void addPages() {
        // The same message serves as both the page name and its title.
        backgroundPage = new BackgroundTextPage(Messages.common_lblSetBackground);
        backgroundPage.setTitle(Messages.common_lblSetBackground);
        // Links the page to this wizard before addPage registers it.
        backgroundPage.setWizard(this);
        addPage(backgroundPage);
    }

}
