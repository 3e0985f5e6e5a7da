/*
 * Turns each backup File into its file name for a list, with no icon, and removes the open
 * project's name prefix from that project's backups.
 */
package com.velretec.om.dialogs;

import com.velretec.om.model.service.TreeModel;

import java.io.File;
import java.util.regex.Pattern;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

class BackupLabelProvider extends LabelProvider 
{
	final BackupRestoreDialog backupRestoreDialog;

	BackupLabelProvider(BackupRestoreDialog backupRestoreDialog) 
	{
		this.backupRestoreDialog = backupRestoreDialog;
	}

	@Override
	public Image getImage(final Object element) 
	{
		return null;
	}

	@Override
	public String getText(final Object element) 
	{
		String name = ((File) element).getName();
		
    	String pName = TreeModel.getInstance().getProject().getName();
    	//strip the leading project name from backup file names of the current project
		if (name.matches(Pattern.quote(pName) + "_.+" + "_backup" + "_\\d+-\\d+-\\d+_\\d+-\\d+(_\\d*)?\\." + "omp")) 
			name = name.substring(pName.length() + 1, name.length());
		
		return name;
	}

}
