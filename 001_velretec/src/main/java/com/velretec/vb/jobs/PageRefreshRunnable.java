/*
 * Reloads the open page editor for one tree node if one is found; SkinApplyJob runs it on the UI
 * thread after all skins are applied.
 */
package com.velretec.vb.jobs;

import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.save.AppContext;
import com.velretec.vb.editors.VisualPageEditor;

class PageRefreshRunnable implements Runnable {

	final SkinApplyJob job;
	private final TreeObject node;

	PageRefreshRunnable(SkinApplyJob job, TreeObject node) {
		this.job = job;
		this.node = node;
	}

	public void run() {
		VisualPageEditor editor = AppContext.findEditor(node);
		if (editor != null) {
			editor.reloadDiagram();
		}
	}
}
