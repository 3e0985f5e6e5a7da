/*
 * Disposes a font when the widget it is registered on is disposed, which ties the lifetime of a
 * font made by TextInfoDialog to that widget.
 */
package com.velretec.om.dialogs.customs;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Font;

class FontDisposeListener implements DisposeListener {
	final TextInfoDialog textInfoDialog;
	private final Font font;

	FontDisposeListener(TextInfoDialog textInfoDialog, Font newFont) {
		this.textInfoDialog = textInfoDialog;
		font = newFont;
	}

	@Override
	public void widgetDisposed(DisposeEvent event) {
		font.dispose();
	}
}
