/*
 * Keeps the diagram canvas filling the space beside the tree pane whenever the parent composite is
 * resized, then lets the pane lay itself out again.
 */
package com.velretec.vb.editors;

import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

class DiagramResizeListener implements ControlListener {

	final DiagramEditor editor;
	private final Composite target;
	private final Composite parent;

	DiagramResizeListener(DiagramEditor editor, Composite target, Composite parent) {
		this.editor = editor;
		this.target = target;
		this.parent = parent;
	}

	public void controlResized(ControlEvent e) {
		// Width is the parent width minus the pane width minus 10, and height is the parent height
		// minus 5; an 800 by 600 parent with a 200-wide pane gives a 590 by 595 canvas.
		target.setLayoutData(new GridData(parent.getSize().x - editor.diagramPane.getWidth() - 10,
				parent.getSize().y - 5));
		editor.diagramPane.updateLayout();
	}

	public void controlMoved(ControlEvent e) {
	}
}
