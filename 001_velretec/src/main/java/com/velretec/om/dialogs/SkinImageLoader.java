/*
 * Loads skin previews, then background images, off the UI thread; each is added to the dialog's
 * thumbnails and drawn on the UI thread at a running index. Afterward it interrupts the draw
 * thread and queues a final redraw.
 */
package com.velretec.om.dialogs;

import com.velretec.vb.graphics.skins.ButtonControl;
import com.velretec.vb.helpers.NameValidator;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

class SkinImageLoader implements Runnable {
	final SkinChooserDialog dialog;
	/**
	 * [0] ButtonControl, [1] path String.
	 */
	private final List<Object[]> skinEntries;
	private final Thread drawThread;

	SkinImageLoader(SkinChooserDialog dialog, List<Object[]> skinEntries, Thread drawThread) {
		this.dialog = dialog;
		this.skinEntries = skinEntries;
		this.drawThread = drawThread;
	}

	public void run() {
		try {
			// An interrupt only cuts the 100 ms delay short.
			Thread.sleep(100L);
		} catch (InterruptedException ignored) {
		}
		AtomicInteger index = new AtomicInteger();
		for (Object[] skcEntry : skinEntries) {
			ButtonControl skc = (ButtonControl) skcEntry[0];
			String path = (String) skcEntry[1];
			Image image = NameValidator.loadSkinImage(path, skc.getName(), skc.getPreviewPath());
			String pathOrZIp = skc.getName();
			// Empty path keys by name alone, else path/name: skins + Blue gives skins/Blue.
			if (!"".equals(path))
				pathOrZIp = path + "/" + skc.getName();
			dialog.addThumbnail(dialog.thumbnails, pathOrZIp, image);
			// syncExec blocks until drawn, so the increment below follows the draw's read.
			Display.getDefault().syncExec(new ThumbnailUpdateRunnable(this, pathOrZIp, image, index));
			index.set(index.get() + 1);
		}
		for (Map.Entry<String, Image> entry : dialog.backgroundImages.entrySet()) {
			dialog.addThumbnail(dialog.thumbnails, entry.getKey(), entry.getValue());
			Display.getDefault().syncExec(new BackgroundThumbnailUpdateRunnable(this, entry, index));
			index.set(index.get() + 1);
		}
		drawThread.interrupt();
		Display.getDefault().asyncExec(new FinalRedrawRunnable(this));
	}
}
