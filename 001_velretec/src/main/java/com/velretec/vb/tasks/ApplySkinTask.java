package com.velretec.vb.tasks;

import com.velretec.om.model.Diagram;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.TreeRefresher;
import com.velretec.vb.skins.AppSkin;

/**
 * The Class ApplySkinTask.
 */
class ApplySkinTask implements Runnable {

	/** The skin. */
	// ----------------------------------------------------------------------------------
	private final AppSkin skin;

	/** The tree object. */
	// ----------------------------------------------------------------------------------
	private final TreeObject treeObject;

	final PageTasks owner;

	// ----------------------------------------------------------------------------------
	/**
	 * Instantiates a new apply skin task.
	 * 
	 * @param pageTasks
	 *            the page tasks
	 * @param treeObject
	 *            the tree object
	 * @param skin
	 *            the skin
	 */
	ApplySkinTask(PageTasks pageTasks, TreeObject treeObject, AppSkin skin) {
		// The owning PageTasks is stored with the tree object and the skin; run() reads only the
		// tree object and the skin.
		this.owner = pageTasks;
		this.treeObject = treeObject;
		this.skin = skin;
	}

	// ----------------------------------------------------------------------------------
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		((Diagram) treeObject.getSpecificObject()).setAppSkinToComponents(skin);
		// Refreshes only after the skin is set on every component, so the node shows the new skin.
		// The cast above throws ClassCastException unless the tree object holds a Diagram.
		TreeRefresher.refresh(treeObject, true);
	}
}
