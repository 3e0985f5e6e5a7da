/*
 * Shows the backups returned by BackupProjectAction.listBackupFiles in a list viewer. The viewer
 * is wired to the backup content provider, label provider and selection listener, each given this
 * dialog. OK starts disabled and is enabled by the selection listener. When the dialog closes, the
 * first selected File is stored for getSelectedFile.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.commands.project.BackupProjectAction;
import com.velretec.om.dialogs.customs.CustomTitleDialog;
import com.velretec.om.dialogs.customs.WindowId;

import java.io.File;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class BackupRestoreDialog extends CustomTitleDialog {
	private static final int LIST_HEIGHT_HINT = 150;
	private ListViewer backupList;
	private File selectedFile;

	public BackupRestoreDialog(Shell parent) {
		super(parent, WindowId.BACKUPS);
	}

	@Override
	protected Control createContents(Composite parent) {
		final Control contents = super.createContents(parent);

		setTitle(Messages.window_backupstorestore_lblTitle);

		final Button ok = getButton(IDialogConstants.OK_ID);
		// The button bar exists once super.createContents returns, so the OK button can be fetched
		// and disabled here.
		ok.setEnabled(false);

		return contents;
	}

	@Override
	protected void createCustomArea(Composite parent) {
		backupList = new ListViewer(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		backupList.setContentProvider(new BackupListContentProvider(this));
		backupList.setLabelProvider(new BackupLabelProvider(this));
		backupList.addSelectionChangedListener(new BackupSelectionListener(this));

		List<File> backups = BackupProjectAction.listBackupFiles();
		backupList.setInput(backups);

		GridData data5 = new GridData(SWT.FILL, SWT.FILL, true, false);
		// The list gets a fixed 150-pixel height; it fills horizontally but does not grab extra
		// vertical space.
		data5.heightHint = LIST_HEIGHT_HINT;
		backupList.getControl().setLayoutData(data5);
	}

	@Override
	public boolean close() {
		// Runs on every close, including Cancel, and before super.close disposes the list. With
		// nothing selected, getFirstElement returns null, so getSelectedFile returns null.
		final IStructuredSelection selection = (IStructuredSelection) backupList.getSelection();

		selectedFile = (File) selection.getFirstElement();

		return super.close();
	}

	public File getSelectedFile() {
		return selectedFile;
	}

}
