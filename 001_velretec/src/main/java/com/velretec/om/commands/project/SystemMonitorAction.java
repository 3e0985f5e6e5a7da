/*
 * Opens the system monitor dialog over all CLUs of the model, or restores it from minimized if the
 * shared model says it is already open. Each run first recreates the monitor job manager and
 * requests monitor states, and it stops the job manager once the open or restore step returns.
 */
package com.velretec.om.commands.project;

import com.velretec.Messages;
import com.velretec.om.commands.BaseImageAction;
import com.velretec.om.dialogs.SystemMonitorDialog;
import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.SystemMonitorModel;
import com.velretec.om.utils.MonitorController;
import com.velretec.om.utils.SystemMonitorJobManager;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.ui.IWorkbenchWindow;

/**
 * Action that opens a system monitor dialog.
 * 
 */
public class SystemMonitorAction extends BaseImageAction {

	private final IWorkbenchWindow window;

	private SystemMonitorDialog monitorDialog;

	public SystemMonitorAction(IWorkbenchWindow window) {
		setEnabled(true);
		setId("com.velretec.om.systemMonitor"); //$NON-NLS-1$
		setActionDefinitionId("com.velretec.om.systemMonitor"); //$NON-NLS-1$
		setText(Messages.common_lblSystemMonitor);
		this.window = window;
		monitorDialog = null;
	}

	@Override
	public void run() {
		SystemMonitorJobManager.recreate();
		MonitorController.getInstance().requestMonitorStates();
		// The open flag lives in the singleton SystemMonitorModel, so it can be true while this
		// instance's monitorDialog is still null; the null check below covers that.
		if (!SystemMonitorModel.getInstance().getIsOpen()) {
			List<CLU> cluList = new LinkedList<CLU>();					
			for (TreeObject cluTree : ObjectManagerModel.getInstance().getAllCluObjectList(false, false)) {				
				cluList.add((CLU)cluTree.getSpecificObject());
			}
			SystemMonitorModel.getInstance().setIsOpen(true);
			monitorDialog = new SystemMonitorDialog(window.getShell(), cluList);
			monitorDialog.open();
		} else {
			if(monitorDialog != null) {
				monitorDialog.getShell().setMinimized(false);
			}
		}
		SystemMonitorJobManager.getInstance().stop();
		
	}
}
