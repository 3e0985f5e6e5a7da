package com.velretec.om.dialogs;

import org.eclipse.swt.widgets.Display;

/**
 * Redraws the skin strip every 200 ms while the thumbnails load, so loaded thumbnails show up
 * between the loader's own redraws. Ends when interrupted (by the loader when it is done) or when
 * the strip is disposed.
 */
class CanvasInvalidator implements Runnable {
	final SkinChooserDialog dialog;

	CanvasInvalidator(SkinChooserDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		while (!Thread.currentThread().isInterrupted()) {
			try {
				Thread.sleep(200L);
			} catch (InterruptedException e) {
				return;
			}
			if (dialog.skinsCanvas.isDisposed()) {
				return;
			}
			Display.getDefault().asyncExec(() -> {
				if (!dialog.skinsCanvas.isDisposed()) {
					dialog.skinsCanvas.redraw();
				}
			});
		}
	}
}
