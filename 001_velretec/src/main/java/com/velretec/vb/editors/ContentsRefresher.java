package com.velretec.vb.editors;

import org.eclipse.gef.GraphicalViewer;

/**
 * Runnable that replaces the viewer's contents with the editor's current getDiagram result.
 */
class ContentsRefresher implements Runnable {
	final DiagramEditor editor;
    private final GraphicalViewer viewer;

    ContentsRefresher(DiagramEditor diagramEditor, GraphicalViewer viewer) {
		editor = diagramEditor;
		this.viewer = viewer;
	}

	@Override
    public void run() {
        viewer.setContents(editor.getDiagram());
	}
}
