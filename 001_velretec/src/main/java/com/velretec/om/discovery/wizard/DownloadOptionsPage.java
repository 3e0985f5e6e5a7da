/*
 * Wizard page offering two radio choices: download configurations from every CLU, or clear
 * configurations on every discovered CLU. Both radios report to selection adapters that write the
 * package-visible enabled flag, and isDownloadFromEveryClu returns that flag to the wizard. When
 * shown, the page marks itself complete and restores the Next button label.
 */
package com.velretec.om.discovery.wizard;

import com.velretec.Messages;
import com.velretec.om.ui.CustomWizardDialog;
import com.velretec.om.utils.widgets.WidgetFactory;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Definition of page listing options for download{@link WizardPage}.
 *
 */
public class DownloadOptionsPage extends WizardPage {

	/**
	 * True means download; this default matches the top radio, which createControl preselects.
	 */
	boolean enabled = true;;

	@SuppressWarnings("null")
	protected DownloadOptionsPage(String pageName) {
		super(pageName);
	}

	@SuppressWarnings({ "restriction", "unused", "null" })
	@Override
	public void createControl(Composite parent) {
		setTitle(Messages.window_discovery_hdrCLUDiscovery);

		final Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout());
		final Button top = WidgetFactory.createRadioButton(container,
				Messages.window_discovery_radioLblDownloadConfigurationsFromEveryCLU,
				new DownloadOptionSelectionAdapter(DownloadOptionsPage.this));
		// Setting the selection in code fires no selection event, so enabled keeps its default
		// true here.
		top.setSelection(true);
		final Button bottom = WidgetFactory.createRadioButton(container,
				Messages.window_discovery_lblRadioClearConfigurationsOnEveryDiscoveredCLU,
				new ClearOptionSelectionAdapter(DownloadOptionsPage.this));
		setControl(container);
	}

	@SuppressWarnings("boxing")
	@Override
	public void setVisible(boolean visible) {
		// Same rule as DetectionModulesPage: the page is complete only while it is visible.
		setPageComplete(visible);
		super.setVisible(visible);
		@SuppressWarnings("restriction")
		final CustomWizardDialog container = (CustomWizardDialog) getWizard().getContainer();
		if (visible) {
			container.setButtonText(IDialogConstants.NEXT_ID, Messages.window_custom_btnLblNext);
		}
	}

	@SuppressWarnings({ "javadoc", "boxing" })
	protected boolean isDownloadFromEveryClu() {
		return enabled;
	}

}
