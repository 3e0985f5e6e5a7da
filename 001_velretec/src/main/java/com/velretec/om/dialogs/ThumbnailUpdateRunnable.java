/*
 * Draws one freshly loaded skin thumbnail under its path-qualified key at the loader's current
 * index, from a syncExec call in SkinImageLoader.
 */
package com.velretec.om.dialogs;

import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.swt.graphics.Image;

class ThumbnailUpdateRunnable implements Runnable {
	final SkinImageLoader loader;
	private final String skinName;
	private final Image image;
	private final AtomicInteger index;

	ThumbnailUpdateRunnable(SkinImageLoader loader, String skinName, Image image, AtomicInteger index) {
		this.loader = loader;
		this.skinName = skinName;
		this.image = image;
		this.index = index;
	}

	public void run() {
		// Reads but never advances the index; the loader does that.
		loader.dialog.drawThumbnail(skinName, image, index.get(), false);
	}
}
