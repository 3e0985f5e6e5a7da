/*
 * Disposes a bold Font made by WidgetFactory.makeBold when its label is disposed, because SWT
 * fonts need explicit disposal.
 */
package com.velretec.om.utils.widgets;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Font;

class FontDisposer implements DisposeListener {
	private final Font boldFont;

	FontDisposer(Font boldFont) {
		this.boldFont = boldFont;
	}

	@Override
	public void widgetDisposed(DisposeEvent event) {
		boldFont.dispose();
	}
}
