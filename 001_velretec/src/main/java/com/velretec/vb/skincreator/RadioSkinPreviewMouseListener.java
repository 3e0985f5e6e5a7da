package com.velretec.vb.skincreator;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/** A click on the preview switches it between the StateOff (0) and StateOn (1) image. */
class RadioSkinPreviewMouseListener extends MouseAdapter {

	final RadioButtonSkinPage owner;

	RadioSkinPreviewMouseListener(final RadioButtonSkinPage owner) {
		this.owner = owner;
	}

	@Override
	public void mouseDown(final MouseEvent e) {
		owner.stateIndex = owner.stateIndex == 0 ? 1 : 0;
		owner.previewCanvas.redraw();
	}

}
