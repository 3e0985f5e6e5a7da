package com.velretec.om.dialogs;

import com.velretec.om.utils.clu.CluInfo;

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
		// Every row must be a CluInfo with a non-null CLU, or this throws.
		return ((CluInfo) element).getClu().getName();
	}
}
