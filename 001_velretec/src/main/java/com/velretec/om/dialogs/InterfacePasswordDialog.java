/*
 * Asks for a password in a masked field and returns it after the dialog closes. OK starts
 * disabled, and PasswordModifyListener re-enables it after each edit that passes its check.
 * Pressing OK copies the text into a field that getPassword returns; on cancel that field stays
 * null.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.BaseDialog;
import com.velretec.om.dialogs.customs.WindowId;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class InterfacePasswordDialog extends BaseDialog {
	
	Text passwordText;
	private String password;
	
	public InterfacePasswordDialog(Shell parent) {
		super(parent, WindowId.INTERFACE_EXPORT_PASSWORD_WINDOW);
		setTitle(Messages.export_interface_password_window_title);
		setDialogWidth(450);
	}
	
	@Override
	protected void createDialogContent(Composite parent) {
		super.createDialogContent(parent);		
		Composite panel = new Composite(parent, SWT.NONE);		
		GridLayout layout = new GridLayout();
        layout.marginWidth = 5;
		panel.setLayout(layout);
		panel.setLayoutData(new GridData(GridData.FILL_BOTH));
		Label label = new Label(panel, SWT.WRAP);
		label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		label.setText(Messages.export_interface_password_window_password_label);
		passwordText = new Text(panel, SWT.BORDER | SWT.PASSWORD);
		passwordText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		passwordText.addModifyListener(new PasswordModifyListener(this));
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// Disabled at first because the field starts empty and the listener only runs after an
		// edit.
		getButton(IDialogConstants.OK_ID).setEnabled(false);
	}
	
	@Override
	protected void okPressed() {
		// Copied before super.okPressed closes the dialog, since the text widget cannot be read
		// once it is disposed.
		password = passwordText.getText();
		super.okPressed();
	}
	
	public String getPassword() {
		return password;
	}

}
