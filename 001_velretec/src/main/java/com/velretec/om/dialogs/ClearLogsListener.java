/*
 * Handles a button click by clearing the monitor model's history log list and then replacing the
 * dialog's log table input with an empty list.
 */
package com.velretec.om.dialogs;

import com.velretec.om.model.service.SystemMonitorModel;
import com.velretec.om.utils.clu.CluInfo;

import java.util.LinkedList;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ClearLogsListener extends SelectionAdapter
{
	final SystemMonitorDialog owner;

	ClearLogsListener(SystemMonitorDialog dialog)
	{
		owner = dialog;
	}

	@Override
	public void widgetSelected(SelectionEvent e)
	{
		SystemMonitorModel.getInstance().clearHistoryLogList();
		// Setting a new empty input also drops the rows that propertyChange added through
		// logTable.add.
		owner.logTable.setInput(new LinkedList<CluInfo>());
	}
}
