/*
 * A wizard page offering two radio buttons that choose whether discovery downloads configurations
 * or clears them. Each button's listener writes the package-private downloadConfigurations flag
 * directly. The wizard reads that flag through isDownloadConfigurations when it finishes. The flag
 * starts true to match the preselected download button.
 */
package com.velretec.om.wizard.discovery;

import com.velretec.Messages;
import com.velretec.om.utils.ui.WidgetFactory;
import com.velretec.om.wizard.naming.CustomWizardDialog;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class DiscoveryOptionsPage extends WizardPage {
    boolean downloadConfigurations = true;

    protected DiscoveryOptionsPage(String title) {
        super(title);
    }

    @Override
    public void createControl(Composite parent) {
        setTitle(Messages.window_discovery_hdrCLUDiscovery);
        Composite container = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        container.setLayout(layout);

        Button downloadButton = WidgetFactory.createRadioButton(container,
                Messages.window_discovery_radioLblDownloadConfigurationsFromEveryCLU,
                new DownloadConfigSelectionListener(this));
        // Programmatic setSelection does not fire the listener, so the field's initial true value
        // must be kept in step with this preselection.
        downloadButton.setSelection(true);

        WidgetFactory.createRadioButton(container,
                Messages.window_discovery_lblRadioClearConfigurationsOnEveryDiscoveredCLU,
                new ClearConfigSelectionListener(this));

        setControl(container);
    }

    @Override
    public void setVisible(boolean visible) {
        setPageComplete(visible);
        super.setVisible(visible);
        CustomWizardDialog cwd = (CustomWizardDialog) getWizard().getContainer();
        if (visible) {
            // Resets the Next label that DetectionModulesPage overrides, so going back from that
            // page shows the ordinary text again.
            cwd.setButtonText(IDialogConstants.NEXT_ID, Messages.window_custom_btnLblNext);
        }
    }

    protected boolean isDownloadConfigurations() {
        return downloadConfigurations;
    }
}
