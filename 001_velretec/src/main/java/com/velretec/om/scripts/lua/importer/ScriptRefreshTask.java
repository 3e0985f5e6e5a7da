/*
 * Runnable that hands a list of objects to AppContext.refreshObjects; the importer runs it through
 * Display.syncExec.
 */
package com.velretec.om.scripts.lua.importer;

import com.velretec.om.utils.save.AppContext;

import java.util.List;

class ScriptRefreshTask implements Runnable {
	private final List scripts;

	ScriptRefreshTask(List objects) {
		this.scripts = objects;
	}

	@Override
	public void run() {
		AppContext.refreshObjects(scripts);
	}
}
