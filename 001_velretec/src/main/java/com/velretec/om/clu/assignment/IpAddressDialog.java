/*
 * Dialog that asks for a new IP address, starting from the current one. An IpField ties the text
 * field to an IpAddressValidator, which turns the OK button on or off. okPressed saves the text so
 * that getEnteredIp can return it after the dialog closes.
 */
package com.velretec.om.clu.assignment;

import com.velretec.Messages;
import com.velretec.om.utils.widgets.IpField;

import java.util.Set;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class IpAddressDialog extends Dialog {
	
	private String ipAddress;
	private Text ipText;
	private String enteredIp;
	private Set<String> existingIps;

    public IpAddressDialog(Shell shell, String ipAddress, Set<String> existingIps) {
        super(shell);
        this.ipAddress = ipAddress;
        this.existingIps = existingIps;
    }

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.change_ip_address);
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
        // Two equal-width columns hold the prompt label and the text field side by side.
        GridLayout layout = new GridLayout(2, true);
        layout.marginTop = 10;
        layout.marginWidth = 10;
        composite.setLayout(layout);
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		Label label = new Label(composite, SWT.CENTER);
        label.setText(Messages.enter_new_ip_address);

		ipText = new Text(composite, SWT.NONE);
		ipText.setEditable(true);
		ipText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		
        IpAddressValidator validator = new IpAddressValidator(this, existingIps);
        // The validator gets this dialog so it can reach the OK button through getButton.
        new IpField(ipText, validator, false, ipAddress);
		return composite;
	}

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        super.createButtonsForButtonBar(parent);
        // OK starts disabled once the base class has created it, and only the validator turns it
        // back on.
        getButton(Dialog.OK).setEnabled(false);
    }
    
    @Override
    protected void okPressed() {
    	// The text is read before super.okPressed closes the dialog and disposes its widgets.
    	enteredIp = ipText.getText();
        super.okPressed();
    }

	/**
	 * Null until OK has been pressed.
	 */
	public String getEnteredIp() {
		return enteredIp;
	}


    /** Visible to the address validator of this package, which enables the OK button. */
    @Override
    protected Button getButton(int id) {
        return super.getButton(id);
    }
}
