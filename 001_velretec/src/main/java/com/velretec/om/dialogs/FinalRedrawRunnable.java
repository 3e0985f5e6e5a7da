/*
 * Redraws the strip holder and thumbnail strip after SkinImageLoader has queued every thumbnail.
 */
package com.velretec.om.dialogs;

class FinalRedrawRunnable implements Runnable {
	final SkinImageLoader loader;

	FinalRedrawRunnable(SkinImageLoader loader) {
		this.loader = loader;
	}

	public void run() {
		loader.dialog.stripHolder.redraw();
		loader.dialog.thumbnailStrip.redraw();
	}
}
