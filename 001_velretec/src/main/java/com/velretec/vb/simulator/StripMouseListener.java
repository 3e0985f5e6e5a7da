package com.velretec.vb.simulator;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

class StripMouseListener implements MouseListener {
	final PageStrip strip;

	StripMouseListener(PageStrip strip) {
		this.strip = strip;
	}

	@Override
	public void mouseDoubleClick(MouseEvent e) {
	}

	/**
	 * Stores the press x for the click test and the offset mouseMove adds to pointer x.
	 */
	@Override
	public void mouseDown(MouseEvent e) {
		strip.mouseDownX = e.x;
		strip.dragOffset = strip.scrollOffset - e.x;
	}

	@Override
	public void mouseUp(MouseEvent e) {
		// Select only when the button is released at the same x as it was
		// pressed - this prevents unwanted selection on mouse drags.
		if (strip.mouseDownX == e.x) {
			// Out-of-range indices from pageAt are ignored by selectPage.
			int page = strip.pageAt(e.x);
			strip.selectPage(page);
		}
	}
}
