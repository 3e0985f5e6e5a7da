package com.velretec.om.utils.ui;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;

/**
 * Paints the box around an {@link IpAddressField}: a 2-pixel red border while the value is invalid
 * and the error may be shown, otherwise a thin gray one.
 */
class BorderPainter implements PaintListener {
	boolean valid = true;
	boolean showError;
	final IpAddressField owner;

	BorderPainter(IpAddressField owner) {
		this.owner = owner;
	}

	@Override
	public void paintControl(PaintEvent e) {
		e.gc.setBackground(ColorConstants.white);
		e.gc.fillRectangle(0, 0, e.width, e.height);
		if (!valid && (showError || !owner.textField.getText().isEmpty() || owner.required)) {
			e.gc.setForeground(ColorConstants.red);
			e.gc.drawRectangle(1, 1, e.width - 3, e.height - 3);
		} else {
			e.gc.setForeground(ColorConstants.lightGray);
		}
		e.gc.drawRectangle(0, 0, e.width - 1, e.height - 1);
	}
}
