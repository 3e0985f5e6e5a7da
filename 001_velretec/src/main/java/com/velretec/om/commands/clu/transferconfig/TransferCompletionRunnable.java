/*
 * Runs on the UI thread once the download and the Lua-to-OML translation are done: it reopens the
 * script editors the task closed beforehand, then refreshes all views.
 */
package com.velretec.om.commands.clu.transferconfig;

import com.velretec.om.utils.save.AppContext;

import java.util.List;

class TransferCompletionRunnable implements Runnable {
	final TransferConfigTask owner;
	private final List treeObjects;

	TransferCompletionRunnable(TransferConfigTask owner,
			List treeObjects) {
		this.owner = owner;
		this.treeObjects = treeObjects;
	}

	@Override
	public void run() {
		owner.openObjects(treeObjects);
		AppContext.refreshViews();
	}
}
