/*
 * Draws one background-image thumbnail from a map entry at the shared index; SkinImageLoader runs
 * it through syncExec.
 */
package com.velretec.om.dialogs;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.swt.graphics.Image;

class BackgroundThumbnailUpdateRunnable implements Runnable {
	final SkinImageLoader loader;
	private final Map.Entry<String, Image> entry;
	private final AtomicInteger index;

	BackgroundThumbnailUpdateRunnable(SkinImageLoader loader, Map.Entry<String, Image> entry, AtomicInteger index) {
		this.loader = loader;
		this.entry = entry;
		this.index = index;
	}

	public void run() {
		// Reads the index only; the loader advances it after syncExec returns.
		loader.dialog.drawThumbnail(entry.getKey(), entry.getValue(), index.get(), false);
	}
}
