/*
 * Redraws every stored thumbnail in the map's iteration order, one blocking UI-thread call each,
 * then redraws the strip.
 */
package com.velretec.om.dialogs;

import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

class ThumbnailPaintTask implements Runnable {
	final SkinChooserDialog dialog;

	ThumbnailPaintTask(SkinChooserDialog dialog) {
		this.dialog = dialog;
	}

	public void run() {
		// Each draw runnable advances this counter itself, so slots run 0, 1, 2 in order.
		AtomicInteger index = new AtomicInteger();
		for (Image image : dialog.thumbnails.values()) {
			Display.getDefault().syncExec(new ThumbnailDrawRunnable(this, image, index));
		}
		Display.getDefault().syncExec(new StripRedrawRunnable(this));
	}
}
