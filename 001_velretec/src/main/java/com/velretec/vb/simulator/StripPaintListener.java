/*
 * Paint listener that PageStrip registers on itself; it forwards each paint event to the strip's
 * package-private paint method, which draws the background and the thumbnails.
 */
package com.velretec.vb.simulator;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;

class StripPaintListener implements PaintListener {
	final PageStrip strip;

	StripPaintListener(PageStrip strip) {
		this.strip = strip;
	}

	@Override
	public void paintControl(PaintEvent e) {
		strip.paint(e);
	}
}
