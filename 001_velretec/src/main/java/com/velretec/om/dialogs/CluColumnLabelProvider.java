package com.velretec.om.dialogs;

import com.velretec.om.utils.clu.LogEntry;

import org.eclipse.jface.viewers.ColumnLabelProvider;

class CluColumnLabelProvider extends ColumnLabelProvider
{

	final SystemMonitorDialog owner;

	CluColumnLabelProvider(SystemMonitorDialog dialog)
	{
		this.owner = dialog;
	}

	@Override
	public String getText(Object element)
	{
		// Every row must be a LogEntry with a non-null CLU, or this throws.
		return ((LogEntry) element).getClu().getName();
	}
}
