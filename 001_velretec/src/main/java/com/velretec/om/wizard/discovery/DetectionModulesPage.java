/*
 * A wizard page that shows a wrapped header label above a centered illustration image. When it
 * becomes visible, it marks itself complete and relabels the dialog's Next button with the
 * discovery text. It has no input controls and keeps no state of its own. Its only coupling to the
 * rest of the wizard is the cast of the wizard container to CustomWizardDialog.
 */
package com.velretec.om.wizard.discovery;

import com.velretec.Messages;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.wizard.naming.CustomWizardDialog;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class DetectionModulesPage extends WizardPage {

	protected DetectionModulesPage(String title) {
		super(title);
	}

	@Override
	public void createControl(Composite parent) {
		setTitle(Messages.window_discovery_hdrCLUDiscovery);
		Composite container = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		container.setLayout(layout);
		container.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));

		Label lblStep2 = new Label(container, SWT.WRAP);
		lblStep2.setText(Messages.window_discovery_hdrDetectionModules);
		lblStep2.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));

		Composite innerContainer = new Composite(container, SWT.NONE);
		layout = new GridLayout();
		innerContainer.setLayout(layout);
		innerContainer.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));

		Label label = new Label(innerContainer, SWT.WRAP);
		label.setImage(ImageLoader.getImageByPath("icons/connect_to_clu_desc_image.png"));
		label.setLayoutData(new GridData(SWT.CENTER, SWT.TOP, true, false));
		setControl(container);
	}

	@Override
	public void setVisible(boolean visible) {
		// Completion tracks visibility: the page reports complete while shown and incomplete once
		// hidden.
		setPageComplete(visible);
		super.setVisible(visible);
		// The cast requires the wizard to be hosted in a CustomWizardDialog; any other container
		// throws ClassCastException.
		CustomWizardDialog cwd = (CustomWizardDialog) getWizard().getContainer();
		if (visible) {
			// The label changes only when the page is shown; hiding leaves it for the next visible
			// page to set.
			cwd.setButtonText(IDialogConstants.NEXT_ID, Messages.common_lblCLUDiscovery);
		}
	}

}
