/*
 * Supplies the time column text as each row's CluInfo label, which propertyChange sets to the
 * formatted HH:MM:SS string.
 */
package com.velretec.om.dialogs;

import com.velretec.om.utils.clu.CluInfo;

import org.eclipse.jface.viewers.ColumnLabelProvider;

class TimeColumnLabelProvider extends ColumnLabelProvider
{

	final SystemMonitorDialog owner;

	TimeColumnLabelProvider(SystemMonitorDialog dialog)
	{
		this.owner = dialog;
	}

	@Override
	public String getText(Object element)
	{
		return ((CluInfo) element).getLabel();
	}
}
