package com.velretec.om.utils.ui;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;

/**
 * Draws the error icon of an {@link IpAddressField}, scaled into a 10x10 area of its 16x16 slot.
 */
class IconPaintListener implements PaintListener {
	final IpAddressField owner;
	private final Image icon;

	IconPaintListener(IpAddressField owner, Image icon) {
		this.owner = owner;
		this.icon = icon;
	}

	@Override
	public void paintControl(PaintEvent event) {
		event.gc.drawImage(icon, 0, 0, icon.getBounds().width, icon.getBounds().height, 0, 0, 10, 10);
	}
}
