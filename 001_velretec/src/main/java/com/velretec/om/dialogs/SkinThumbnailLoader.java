package com.velretec.om.dialogs;

import com.velretec.vb.repository.SkinManager;
import com.velretec.vb.skin.SkinControl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Loads the thumbnail of each listed skin control, then of each background, replacing the
 * "loading" placeholders in the dialog's strip in the same order buildSkinGrid added them. Ends
 * early when interrupted (the dialog closed) or when the strip is disposed; stops the invalidator
 * when done.
 */
class SkinThumbnailLoader implements Runnable {
	final SkinChooserDialog dialog;
	private final List<Object[]> controlAndSet;
	private final Thread invalidatingThread;

	SkinThumbnailLoader(SkinChooserDialog dialog, List<Object[]> controlAndSet, Thread invalidatingThread) {
		this.dialog = dialog;
		this.controlAndSet = controlAndSet;
		this.invalidatingThread = invalidatingThread;
	}

	@Override
	public void run() {
		try {
			// paintSkinItem draws into the cache image, which exists after the strip's first paint.
			while (!firstPaintDone()) {
				Thread.sleep(100L);
			}
			int index = 0;
			for (Object[] entry : controlAndSet) {
				if (Thread.currentThread().isInterrupted() || dialog.skinsCanvas.isDisposed()) {
					return;
				}
				SkinControl control = (SkinControl) entry[0];
				String set = (String) entry[1];
				String name = "".equals(set) ? control.getName() : set + '/' + control.getName();
				Image image = SkinManager.loadSkinImage(set, control.getName(), control.getImagePath());
				if (image != null) {
					show(name, image, index);
				}
				index++;
			}
			for (Map.Entry<String, Image> entry : new ArrayList<Map.Entry<String, Image>>(dialog.backgroundImages.entrySet())) {
				if (Thread.currentThread().isInterrupted() || dialog.skinsCanvas.isDisposed()) {
					return;
				}
				if (entry.getValue() != null) {
					show(entry.getKey(), entry.getValue(), index);
				}
				index++;
			}
		} catch (InterruptedException e) {
			// the dialog closed
		} finally {
			invalidatingThread.interrupt();
		}
		Display.getDefault().asyncExec(() -> {
			if (!dialog.skinsCanvas.isDisposed()) {
				dialog.skinsCanvas.redraw();
			}
		});
	}

	private boolean firstPaintDone() {
		boolean[] done = new boolean[1];
		Display.getDefault().syncExec(() -> done[0] = dialog.skinsCanvas.isDisposed()
				|| dialog.skinsCanvas.getParent().getBackgroundMode() == SWT.INHERIT_NONE);
		return done[0];
	}

	private void show(String name, Image image, int index) {
		Display.getDefault().syncExec(() -> {
			if (!dialog.skinsCanvas.isDisposed()) {
				// Replaces the placeholder under the same key, keeping its position.
				dialog.addSkinImage(dialog.skinImages, name, image);
				dialog.paintSkinItem(name, image, index, false);
			}
		});
	}
}
