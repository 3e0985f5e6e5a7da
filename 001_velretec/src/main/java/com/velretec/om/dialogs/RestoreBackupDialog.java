/*
 * Shows the backup files from BackupAction in a scrolling list and records the selected file when
 * the dialog closes. The content provider, label provider and selection listener are separate
 * classes that each receive this dialog. OK is disabled as soon as the buttons exist.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.commands.project.BackupAction;
import com.velretec.om.dialogs.customs.BaseDialog;
import com.velretec.om.dialogs.customs.WindowId;

import java.io.File;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class RestoreBackupDialog extends BaseDialog {

    private File selectedBackup;

    private ListViewer backupList;

    private static final int listHeightHint = 150;

    public RestoreBackupDialog(Shell parentShell) {
        super(parentShell, WindowId.BACKUPS);
    }

    @Override
    protected Control createContents(Composite parent) {
        // Title and button state are set after super.createContents, because getButton finds the
        // OK button only once it has been created.
        Control result = super.createContents(parent);
        setTitle(Messages.window_backupstorestore_lblTitle);
        getButton(IDialogConstants.OK_ID).setEnabled(false);

        return result;
    }

    @Override
    protected void createDialogContent(Composite parent) {
        backupList = new ListViewer(parent, SWT.H_SCROLL | SWT.V_SCROLL);
        backupList.setContentProvider(new BackupListContentProvider(this));
        backupList.setLabelProvider(new BackupLabelProvider(this));
        backupList.addSelectionChangedListener(new BackupSelectionListener(this));

        List<File> input = BackupAction.listBackupFiles();
        backupList.setInput(input);

        GridData data = new GridData(SWT.FILL, SWT.FILL, true, false);
        // The list has a fixed height of 150 pixels and grabs extra width but not extra height.
        data.heightHint = listHeightHint;
        backupList.getControl().setLayoutData(data);
    }

    @Override
    public boolean close() {
        IStructuredSelection selection = (IStructuredSelection) backupList.getSelection();
        // Captured on every close, Cancel included, so the value alone does not tell which button
        // closed the dialog; an empty selection gives null.
        selectedBackup = (File) selection.getFirstElement();

        return super.close();
    }

    public File getSelectedBackup() {
        return selectedBackup;
    }
}
