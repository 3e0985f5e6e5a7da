/*
 * Enables the owning restore dialog's OK button on every selection change. It never disables the
 * button, so OK stays enabled once any selection event has fired.
 */
package com.velretec.om.dialogs;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;

class BackupSelectionListener implements ISelectionChangedListener 
{
	final BackupRestoreDialog backupRestoreDialog;

	BackupSelectionListener(BackupRestoreDialog backupRestoreDialog) 
	{
		this.backupRestoreDialog = backupRestoreDialog;
	}

	@Override
	public void selectionChanged(final SelectionChangedEvent event) 
	{
		backupRestoreDialog.getButton(IDialogConstants.OK_ID).setEnabled(true);
	}

}
