package com.velretec.om.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Repaints the skin strip when its horizontal bar moves; paintControl draws the cached strip
 * shifted by the bar's selection.
 */
class SkinScrollListener extends SelectionAdapter {
	final SkinChooserDialog dialog;

	SkinScrollListener(SkinChooserDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		if (!dialog.skinsCanvas.isDisposed()) {
			dialog.skinsCanvas.redraw();
		}
	}
}
