package com.velretec.vb.skincreator;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;

/** Paints the skin preview of the page on its preview canvas. */
class RadioSkinPreviewPaintListener implements PaintListener {

	final RadioButtonSkinPage owner;

	RadioSkinPreviewPaintListener(final RadioButtonSkinPage owner) {
		this.owner = owner;
	}

	@Override
	public void paintControl(final PaintEvent e) {
		owner.paintPreview(e.gc);
	}

}
