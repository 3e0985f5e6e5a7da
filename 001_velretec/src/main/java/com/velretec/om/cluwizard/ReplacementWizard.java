/*
 * Wraps ModuleReplacementPage in a single-page wizard and gives callers the choice made there.
 */
package com.velretec.om.cluwizard;

import com.velretec.Messages;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.ui.StyledWizard;

import java.util.List;

public class ReplacementWizard extends StyledWizard {

    private ModuleReplacementPage page;
    private final List<ModuleObject> oldModules;
    private final List<ModuleObject> newModules;

    public ReplacementWizard(List<ModuleObject> newModules, List<ModuleObject> oldModules) {
        this.oldModules = oldModules;
        this.newModules = newModules;
    }

    @Override
    public void addPages() {
        page = new ModuleReplacementPage("IO assign", newModules, oldModules);
        page.setTitle(Messages.window_ioassign_lblTitle);
        page.setWizard(this);
        addPage(page);
    }

    /**
     * Finishing never fails; the result is read afterwards through getSelectedAction.
     */
    @Override
    public boolean performFinish() {
        return true;
    }

    /**
     * Retrieves the selected user choice from user interface.
     *
     * @return choice for module configuration
     */
    public int getSelectedAction() {
        // 0 for yes, 1 for no, 2 for manual; page is null until addPages has run.
        return page.getSelectedAction();
    }
}
