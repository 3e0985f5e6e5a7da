/*
 * Asks for a backup file name and hands the text to the caller through getName after OK. The field
 * is prefilled with the initial name passed in. OK starts enabled, and modifyText disables it
 * while the field is empty.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.BaseDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.utils.widgets.WidgetFactory;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class CreateBackupDialog extends BaseDialog implements ModifyListener {

    private Text nameText;
    /**
     * Null until OK is pressed, so a cancelled dialog returns null from getName.
     */
    private String name;
    private final String initialName;

    public CreateBackupDialog(Shell parentShell, String initialName) {
        super(parentShell, WindowId.BACKUPS);
        this.initialName = initialName;
        setTitle(Messages.menu_file_lblCreateProjectBackup);
    }


    @Override
    public void createDialogContent(Composite parent) {
        super.createDialogContent(parent);

        Composite child = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        child.setLayout(layout);
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        child.setLayoutData(gridData);

        WidgetFactory.createLabel(child, Messages.window_backup_lblSetFilename);
        nameText = new Text(child, SWT.NONE);
        nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        nameText.setText(initialName);
        nameText.addModifyListener(this);

        Composite twoPartContainer = new Composite(child, SWT.NONE);
        twoPartContainer.setLayout(new GridLayout());
        // Empty filler; a width hint of 0 and a height hint of 70 only add vertical space below
        // the field.
        GridData container2GridData = new GridData(0, 70);
        twoPartContainer.setLayoutData(container2GridData);
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        super.createButtonsForButtonBar(parent);

        // Enabled at start; only modifyText turns it off, so an empty initial name still allows OK
        // until the field is edited.
        getButton(IDialogConstants.OK_ID).setEnabled(true);
    }

    public String getName() {
        return name;
    }

    @Override
    protected void okPressed() {
        name = nameText.getText();
        super.okPressed();
    }

    public void modifyText(ModifyEvent event) {
        // Only emptiness is checked, so any non-empty text, whitespace included, enables OK.
        final boolean newNameValid = !nameText.getText().isEmpty();
        getButton(IDialogConstants.OK_ID).setEnabled(newNameValid);
    }
}
