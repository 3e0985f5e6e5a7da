package com.velretec.om.wizard.discovery;

import com.velretec.Messages;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Final discovery page. Its canFlipToNextPage check drives the finish step.
 */
public class CluDiscoveryPage extends WizardPage {
	protected CluDiscoveryPage() {
		super("");
	}

	protected CluDiscoveryPage(final String pageName) {
		super(pageName);
	}

	@Override
	public void createControl(final Composite parent) {
		setTitle(Messages.window_discovery_hdrCLUDiscovery);

		var page1Composite = new Composite(parent, SWT.NONE);

		page1Composite.setLayout(new GridLayout());
		page1Composite.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));

		setControl(page1Composite);
	}

	/**
	 * Side effect: asking whether the next page is reachable runs performFinish while this page is
	 * shown. On success the dialog closes; on failure the previous page is shown again and this page
	 * is hidden, so the dialog's next query doesn't run the finish again.
	 */
	@Override
	public boolean canFlipToNextPage() {
		var value = super.canFlipToNextPage();
		if (!getControl().getVisible()) {
			return value;
		}

		var wizard = (Wizard) getWizard();
		if (wizard.performFinish()) {
			getContainer().getShell().close();

		} else {
			super.setVisible(false);
			getPreviousPage().setVisible(true);
		}

		// The value is the superclass result, computed before finish ran.
		return value;
	}

}
