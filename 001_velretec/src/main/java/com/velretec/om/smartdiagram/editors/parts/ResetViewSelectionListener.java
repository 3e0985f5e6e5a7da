/*
 * Handles selection of the reset control: a plain selection resets the diagram view, while a
 * selection with modifier state moves the diagram's controls to (-1000, -1000).
 */
package com.velretec.om.smartdiagram.editors.parts;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class ResetViewSelectionListener implements SelectionListener {

	final DiagramEditPart diagramPart ;
	
	ResetViewSelectionListener(DiagramEditPart diagramPart) {
		this.diagramPart = diagramPart;
	}
	public void widgetSelected(SelectionEvent event) {
		// A stateMask of 0 means no modifier key or mouse button was held during the selection.
		if (event.stateMask==0) {
			diagramPart.resetView();
		} else {
			diagramPart.diagramModel.positionControls(-1000 , -1000);
		}
	}
	public void widgetDefaultSelected(SelectionEvent event) {}	

}
