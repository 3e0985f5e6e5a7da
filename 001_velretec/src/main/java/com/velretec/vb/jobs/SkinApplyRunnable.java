/*
 * Applies one skin to all components of a single page diagram and then updates that tree node's
 * dirty flags with true; SkinApplyJob runs it on the UI thread.
 */
package com.velretec.vb.jobs;

import com.velretec.om.model.Diagram;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.save.TreeHelper;
import com.velretec.vb.skins.AppSkin;

class SkinApplyRunnable implements Runnable {

	final SkinApplyJob job;
	private final TreeObject node;
	private final AppSkin skin;

	SkinApplyRunnable(SkinApplyJob job, TreeObject node, AppSkin skin) {
		this.job = job;
		this.node = node;
		this.skin = skin;
	}

	public void run() {
		((Diagram) node.getSpecificObject()).setAppSkinToComponents(skin);
		TreeHelper.updateDirtyFlags(node, true);
	}
}
