/*
 * Paints the border around an IpField's text: a white fill, then an outline whose colour follows
 * the suppressed and highlighted flags that IpField.updateState and the focus handlers set.
 */
package com.velretec.om.utils.widgets;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;

class BorderPainter implements PaintListener {
	boolean suppressed;
	boolean highlighted;
	final IpField ipField;

	BorderPainter(IpField ipField) {
		this.ipField = ipField;
	}

	public void paintControl(PaintEvent e) {
		e.gc.setBackground(ColorConstants.white);
		e.gc.fillRectangle(0, 0, e.width, e.height);
		// Red is used unless suppressed, which updateState sets when the text is valid; invalid
		// text also gets a red inner outline if it is non-empty, if errors are forced shown, or if
		// its validator rejects empty input.
		if (!suppressed && (!ipField.text.getText().isEmpty() || ipField.alwaysShowError || !ipField.validator.isEmptyAllowed())) {
			e.gc.setForeground(ColorConstants.red);
			e.gc.drawRectangle(1, 1, e.width - 3, e.height - 3);
		} else if (highlighted) {
			e.gc.setForeground(ColorConstants.lightBlue);
		} else {
			e.gc.setForeground(ColorConstants.lightGray);
		}
		e.gc.drawRectangle(0, 0, e.width - 1, e.height - 1);
	}
}
