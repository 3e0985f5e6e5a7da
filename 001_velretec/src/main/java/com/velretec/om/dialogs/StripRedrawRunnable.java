/*
 * Final step of ThumbnailPaintTask: redraws the thumbnail strip unless it has been disposed.
 */
package com.velretec.om.dialogs;

class StripRedrawRunnable implements Runnable {
	final ThumbnailPaintTask task;

	StripRedrawRunnable(ThumbnailPaintTask task) {
		this.task = task;
	}

	public void run() {
		if (!task.dialog.thumbnailStrip.isDisposed())
			task.dialog.thumbnailStrip.redraw();
	}
}
