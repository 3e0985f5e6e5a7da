/*
 * Paints the error icon shown beside an invalid IpField, scaling the whole image into a 10 by 10
 * pixel square at the canvas origin.
 */
package com.velretec.om.utils.widgets;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;

class IconPainter implements PaintListener {
	final IpField ipField;
	private final Image icon;

	IconPainter(IpField ipField, Image icon) {
		this.ipField = ipField;
		this.icon = icon;
	}

	public void paintControl(PaintEvent event) {
		event.gc.drawImage(icon, 0, 0, icon.getBounds().width, icon.getBounds().height, 0, 0, 10, 10);
	}
}
