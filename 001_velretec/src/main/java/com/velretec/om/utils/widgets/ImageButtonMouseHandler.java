/*
 * Runs the button's current SelectionAdapter on mouse-down and passes a null event, so adapters
 * must not read the event; mouse-up and double-click do nothing.
 */
package com.velretec.om.utils.widgets;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

class ImageButtonMouseHandler implements MouseListener {

	final ImageButton button;

	ImageButtonMouseHandler(ImageButton button) {
		this.button = button;
	}

	public void mouseUp(MouseEvent e) {
	}

	public void mouseDown(MouseEvent e) {
		if (button.selectionAdapter != null) {
			button.selectionAdapter.widgetSelected(null);
		}
	}

	public void mouseDoubleClick(MouseEvent e) {
	}
}
