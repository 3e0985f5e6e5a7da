/*
 * Disposes the button's grayscale copy together with the button; the normal and selected images
 * come from ImageLoader and are left alone.
 */
package com.velretec.om.utils.widgets;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

class ImageButtonDisposer implements DisposeListener {
	final ImageButton button;

	ImageButtonDisposer(ImageButton button) {
		this.button = button;
	}

	public void widgetDisposed(DisposeEvent e) {
		button.disposeGrayImage();
	}
}
