/*
 * Turns a mouse press on the owning IconButton into a widgetSelected call on its click listener,
 * with a null event, if a listener is set; release and double-click do nothing.
 */
package com.velretec.om.utils.ui;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

class MouseSelectListener implements MouseListener {
	final IconButton owner;

	MouseSelectListener(IconButton owner) {
		this.owner = owner;
	}

	@Override
	public void mouseUp(MouseEvent e) {
		// NOP
	}

	@Override
	public void mouseDown(MouseEvent e) {
		if (owner.clickListener != null) {
			owner.clickListener.widgetSelected(null);
		}
	}

	@Override
	public void mouseDoubleClick(MouseEvent e) {
		// NOP
	}
}
