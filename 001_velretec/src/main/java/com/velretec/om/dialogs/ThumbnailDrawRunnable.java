/*
 * Draws one ThumbnailPaintTask image, unnamed, at the shared index.
 */
package com.velretec.om.dialogs;

import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.swt.graphics.Image;

class ThumbnailDrawRunnable implements Runnable {
	final ThumbnailPaintTask task;
	private final Image image;
	private final AtomicInteger index;

	ThumbnailDrawRunnable(ThumbnailPaintTask task, Image image, AtomicInteger index) {
		this.task = task;
		this.image = image;
		this.index = index;
	}

	public void run() {
		task.dialog.drawThumbnail(null, image, index.get(), true);
		// Incremented here, on the UI thread, so each queued draw gets the next slot.
		index.set(index.get() + 1);
	}
}
