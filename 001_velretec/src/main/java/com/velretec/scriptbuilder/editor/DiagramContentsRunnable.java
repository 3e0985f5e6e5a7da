/*
 * Sets the viewer's contents to the editor's diagram, reading getDiagram when run rather than when
 * constructed.
 */
package com.velretec.scriptbuilder.editor;

import org.eclipse.gef.GraphicalViewer;

class DiagramContentsRunnable implements Runnable {
	
	final VisualScriptEditor editor;
	private final GraphicalViewer viewer;
	
	DiagramContentsRunnable(VisualScriptEditor editor, GraphicalViewer viewer)
	{
		this.editor = editor;
		this.viewer = viewer;
	}

	@Override
	public void run() {
		viewer.setContents(editor.getDiagram());
	}

}
