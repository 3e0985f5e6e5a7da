package com.velretec.om.commands.clu.transferconfig;

import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.save.AppContext;

import java.util.List;

/**
 * Run on the UI thread through syncExec after a configuration download: reopens the script editors
 * TransferConfigCommand closed before the scripts were translated, then refreshes all views.
 */
class OpenEditorsRunnable implements Runnable {
	final TransferConfigCommand command;
	private final List<TreeObject> treeObjects;

	OpenEditorsRunnable(TransferConfigCommand command, List<TreeObject> treeObjects) {
		this.command = command;
		this.treeObjects = treeObjects;
	}

	@Override
	public void run() {
		command.openObjectEditors(treeObjects);
		AppContext.refreshViews();
	}
}
