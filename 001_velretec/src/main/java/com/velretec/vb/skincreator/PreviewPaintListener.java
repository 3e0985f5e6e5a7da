package com.velretec.vb.skincreator;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;

/** Paints the skin preview of the page on its preview canvas. */
class PreviewPaintListener implements PaintListener {

	final SkinSettingsPage owner;

	PreviewPaintListener(final SkinSettingsPage owner) {
		this.owner = owner;
	}

	@Override
	public void paintControl(final PaintEvent e) {
		owner.paintPreview(e.gc);
	}

}
