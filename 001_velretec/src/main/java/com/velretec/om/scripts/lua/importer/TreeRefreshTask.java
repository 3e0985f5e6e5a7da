/*
 * Runnable that refreshes one tree node through AppContext.refreshObject with the flag true; the
 * importer runs it on the display thread.
 */
package com.velretec.om.scripts.lua.importer;

import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.save.AppContext;

class TreeRefreshTask implements Runnable {
	private final TreeObject treeObject;

	TreeRefreshTask(TreeObject object) {
		this.treeObject = object;
	}

	@Override
	public void run() {
		AppContext.refreshObject(treeObject, true);
	}
}
