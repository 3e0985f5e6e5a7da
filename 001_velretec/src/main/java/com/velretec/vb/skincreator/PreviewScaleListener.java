package com.velretec.vb.skincreator;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/** Moving the preview scale picks another image; the preview is repainted with it. */
class PreviewScaleListener extends SelectionAdapter {

	final SkinSettingsPage owner;

	PreviewScaleListener(final SkinSettingsPage owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		owner.previewCanvas.redraw();
	}

}
