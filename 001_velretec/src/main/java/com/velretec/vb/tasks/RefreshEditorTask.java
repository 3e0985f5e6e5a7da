package com.velretec.vb.tasks;

import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.save.AppContext;
import com.velretec.vb.editors.VisualPageEditor;

/**
 * The Class RefreshEditorTask.
 */
class RefreshEditorTask implements Runnable {

	// ----------------------------------------------------------------------------------
	/** The tree object. */

	private final TreeObject treeObject;

	final PageTasks owner;

	// ----------------------------------------------------------------------------------
	/**
	 * Instantiates a new refresh editor task.
	 * 
	 * @param pageTasks
	 *            the page tasks
	 * @param treeObject
	 *            the tree object
	 */
	RefreshEditorTask(PageTasks pageTasks, TreeObject treeObject) {
		this.owner = pageTasks;
		this.treeObject = treeObject;
	}

	// ----------------------------------------------------------------------------------
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// Having no open editor for the tree object is a normal case. Nothing is reloaded then.
		// When an editor is found, reloadDiagram reloads its viewer through updateEditable(true).
		VisualPageEditor editor = AppContext.findEditor(treeObject);
		if (editor != null) {
			editor.reloadDiagram();
		}
	}
}
