/*
 * Feeds a list viewer by turning its input, which must be a List, into an array in list order; any
 * other input fails the cast, and a null input throws NullPointerException.
 */
package com.velretec.om.dialogs;

import java.io.File;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

class BackupListContentProvider implements IStructuredContentProvider 
{
	final BackupRestoreDialog backupRestoreDialog;

	BackupListContentProvider(BackupRestoreDialog backupRestoreDialog) 
	{
		this.backupRestoreDialog = backupRestoreDialog;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Object[] getElements(final Object inputElement) 
	{
		List<File> list = (List<File>)inputElement;
		
		return list.toArray();
	}

	@Override
	public void dispose() 
	{
	}

	@Override
	public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) 
	{
	}

}
