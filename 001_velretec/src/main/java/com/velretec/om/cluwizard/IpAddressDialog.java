/*
 * Shows a modal dialog with one text field for a new IP address, started from the current address.
 * The field is wired to IpAddressValidator, whose error check enables or disables the OK button as
 * the text changes; the button starts disabled. When OK is pressed the text is copied into newIp,
 * which callers read through getNewIp after open() returns.
 */
package com.velretec.om.cluwizard;

import com.velretec.Messages;
import com.velretec.om.utils.ui.IpAddressField;

import java.util.Set;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class IpAddressDialog extends Dialog {
    private final String currentIp;
    private Text ipText;
    private String newIp;
    private final Set<String> usedIps;

    public IpAddressDialog(Shell parentShell, String currentIp, Set<String> usedIps) {
        super(parentShell);
        this.currentIp = currentIp;
        this.usedIps = usedIps;
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText(Messages.change_ip_address);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        // Style 0 is SWT.NONE; the two equal-width columns put the label beside the text field.
        Composite mainContainer = new Composite(parent, 0);
        GridLayout layout = new GridLayout(2, true);
        layout.marginTop = 10;
        layout.marginWidth = 10;
        mainContainer.setLayout(layout);

        GridData gridData = new GridData(GridData.FILL_BOTH);
        gridData.grabExcessVerticalSpace = true;
        gridData.grabExcessHorizontalSpace = true;
        mainContainer.setLayoutData(gridData);

        Label ipLabel = new Label(mainContainer, SWT.CENTER);
        ipLabel.setText(Messages.enter_new_ip_address);

        ipText = new Text(mainContainer, SWT.NONE);
        ipText.setEditable(true);
        gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
        ipText.setLayoutData(gridData);
        IpAddressValidator ipAddressValidator = new IpAddressValidator(this, usedIps);
        // The field object is not kept; it is created only to tie the text widget, the validator
        // and the starting value together.
        new IpAddressField(ipText, ipAddressValidator, false, currentIp);

        return mainContainer;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        super.createButtonsForButtonBar(parent);
        // OK stays off until the validator reports no error for the entered text.
        getButton(IDialogConstants.OK_ID).setEnabled(false);
    }

    @Override
    protected void okPressed()
    {
        // Read before super.okPressed(), which closes the dialog and disposes the text widget.
        newIp = ipText.getText();
        super.okPressed();
    }

    /**
     * Stays null if the dialog was cancelled.
     */
    public String getNewIp() {
        return newIp;
    }
}
