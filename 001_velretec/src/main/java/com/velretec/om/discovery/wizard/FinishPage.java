package com.velretec.om.discovery.wizard;

import com.velretec.Messages;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class FinishPage extends WizardPage {

    protected FinishPage() {
        super("");
    }

    @SuppressWarnings("javadoc")
    protected FinishPage(String pageName) {
        super(pageName);
    }

    @Override
    public void createControl(Composite parent) {
        setTitle(Messages.window_discovery_hdrCLUDiscovery);
        final Composite container = new Composite(parent, SWT.NONE);
        container.setLayout(new GridLayout());
        container.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));

        setControl(container);
    }

    @SuppressWarnings("boxing")
    @Override
    public boolean canFlipToNextPage() {
        // This is read before performFinish runs, so the returned value reflects the page state
        // from before finishing.
        final boolean canFlip = super.canFlipToNextPage();
        // The dialog asks this more than once per button update. The finish runs only while this
        // page is shown: a failed finish hides it below, so the next query doesn't run it again.
        if (!getControl().getVisible()) {
            return canFlip;
        }
        final boolean performFinish = ((Wizard) getWizard()).performFinish();
        if (performFinish) {
            getContainer().getShell().close();
        } else {
            super.setVisible(false);
            getPreviousPage().setVisible(true);
        }
        return canFlip;
    }
}
