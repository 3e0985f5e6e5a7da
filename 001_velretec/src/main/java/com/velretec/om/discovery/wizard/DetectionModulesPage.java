/*
 * Informational wizard page with no inputs: it shows a wrapping text about detection modules above
 * a centered picture. Its setVisible marks the page complete only while it is displayed and, when
 * shown, relabels the dialog's Next button. Relabeling needs the wizard container to be a
 * CustomWizardDialog, because the cast fails for any other container.
 */
package com.velretec.om.discovery.wizard;

import com.velretec.Messages;
import com.velretec.om.ui.CustomWizardDialog;
import com.velretec.om.utils.ImageLoader;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 *  Definition of page with information about detecting modules.
 *
 */
public class DetectionModulesPage extends WizardPage {

	@SuppressWarnings("null")
	protected DetectionModulesPage(String pageName) {
		super(pageName);
	}

	@Override
	@SuppressWarnings({ "javadoc", "null" })
	public void createControl(Composite parent) {
		setTitle(Messages.window_discovery_hdrCLUDiscovery);

		final Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout());
		// Fills the width but keeps its natural height, so the text and the image sit at the top
		// of the page.
		container.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));

		final Label lblDetectionModules = new Label(container, SWT.WRAP);
		lblDetectionModules.setText(Messages.window_discovery_hdrDetectionModules);
		lblDetectionModules.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		// A nested one-column composite lets the image be centered horizontally on its own, apart
		// from the full-width text label.
		final Composite imageContainer = new Composite(container, SWT.NONE);
		imageContainer.setLayout(new GridLayout());
		imageContainer.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		final Label imgCLU = new Label(imageContainer, SWT.WRAP);
		imgCLU.setImage(ImageLoader.getImage("icons/connect_to_clu_desc_image.png")); //$NON-NLS-1$
		imgCLU.setLayoutData(new GridData(SWT.CENTER, SWT.TOP, true, false));
		setControl(container);
	}

	@Override
	public void setVisible(boolean visible) {
		// Completion follows visibility: the page counts as complete while shown and becomes
		// incomplete again once the wizard moves away from it.
		setPageComplete(visible);
		super.setVisible(visible);
		@SuppressWarnings("restriction")
		final CustomWizardDialog container = (CustomWizardDialog) getWizard().getContainer();
		// While this page is shown, the Next button carries the discovery label. DownloadOptionsPage
		// sets it back to Next when it is shown.
		if (visible) {
			container.setButtonText(IDialogConstants.NEXT_ID, Messages.common_lblCLUDiscovery);
		}
	}
}
