/*
 * Single-page wizard that shows the action's inactive-CLU candidates and, on finish, hands the
 * selected CLU back to the action and runs its IP and serial update with progress.
 */
package com.velretec.om.clu.assignment;

import com.velretec.Messages;
import com.velretec.om.ui.StyledWizard;

class AssignInactiveCluWizard extends StyledWizard {
    InactiveCluPage page;
    final AssignInactiveCluAction action;

    AssignInactiveCluWizard(AssignInactiveCluAction action) {
        super();
        this.action = action;
    }

    public void addPages() {
        page = new InactiveCluPage(Messages.common_lblInactiveClu, action.candidateClus);
        page.setTitle(Messages.common_lblInactiveClu);
        page.setWizard(this);
        addPage(page);
    }

    @Override
    public boolean performFinish() {
        if (action.selectedCommand != null && page != null) {
            action.selectedClu = page.getSelectedClu();
            action.runWithProgress(action);
        }
        // Returns true even when no row is selected, so the dialog closes and the action's run
        // then returns early.
        return true;
    }
}
