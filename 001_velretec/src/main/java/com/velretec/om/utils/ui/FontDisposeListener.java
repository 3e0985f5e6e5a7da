/*
 * Dispose listener that releases the bold font it holds once the widget it is registered on is
 * disposed.
 */
package com.velretec.om.utils.ui;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Font;

class FontDisposeListener implements DisposeListener {
	private final Font boldFont;

	FontDisposeListener(Font boldFont) {
		this.boldFont = boldFont;
	}

	@Override
	public void widgetDisposed(DisposeEvent event) {
		boldFont.dispose();
	}
}
