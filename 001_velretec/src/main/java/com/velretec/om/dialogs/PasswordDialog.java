/*
 * Asks for a password in one text field and returns it through getPassword after OK. The OK button
 * starts disabled. PasswordTextListener reads the package-visible passwordText field on each edit
 * and enables OK when the text passes its checks.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.CustomTitleDialog;
import com.velretec.om.dialogs.customs.WindowId;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog window enabling user to enter password
 */
public class PasswordDialog extends CustomTitleDialog {

    Text passwordText;
    private String password;

    public PasswordDialog(Shell parentShell) {
        super(parentShell, WindowId.INTERFACE_EXPORT_PASSWORD_WINDOW);
        setTitle(Messages.export_interface_password_window_title);
        setPreferredWidth(450);
    }

    @Override
    protected void createCustomArea(Composite parent) {
        super.createCustomArea(parent);

        Composite container = new Composite(parent, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        gridLayout.marginWidth = 5;
        container.setLayout(gridLayout);
        container.setLayoutData(new GridData(GridData.FILL_BOTH | GridData.GRAB_HORIZONTAL));

        final Label passwordLabel = new Label(container, SWT.WRAP);
        passwordLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        passwordLabel.setText(Messages.export_interface_password_window_password_label);

        passwordText = new Text(container, SWT.BORDER);
        passwordText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        passwordText.addModifyListener(new PasswordTextListener(this));
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // The base buttons must exist first, because getButton returns null for an id that has not
        // been created yet.
        super.createButtonsForButtonBar(parent);

        Button okButton = getButton(0);
        okButton.setEnabled(false);
    }

    @Override
    protected void okPressed() {
        // Copied before super.okPressed, which closes the dialog and disposes the text field.
        password = passwordText.getText();

        super.okPressed();
    }

    /**
     * Stays null when the dialog was cancelled or closed without OK.
     */
    public String getPassword() {
        return password;
    }
}
