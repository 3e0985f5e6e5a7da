/*
 * Paints a label's text as an image at the label's top-left corner, but only while the owning
 * panel's drawTextAsImage flag is set; otherwise it leaves painting alone. The image uses the
 * paint GC's font and the panel shell's foreground and background colours.
 */
package com.velretec.om.dialogs.features;

import com.velretec.om.utils.TextImageFactory;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Label;

/**
 * Paints the label text as an image when the owning panel asks for it
 */
class LabelPaintListener implements PaintListener {

	final FeatureItemPanel panel;

	LabelPaintListener(FeatureItemPanel panel) {
		this.panel = panel;
	}

	public void paintControl(PaintEvent e) {
		if (!panel.drawTextAsImage) {
			return;
		}

		Label label = (Label) e.getSource();
		Font font = e.gc.getFont();
		String text = label.getText();
		Image textImage = TextImageFactory.createImage(text, font, panel
				.getShell().getForeground(), panel.getShell().getBackground(),
				128);
		e.gc.drawImage(textImage, 0, 0);
		// A fresh image is made on every paint, so it is disposed straight after drawing to
		// release its native resources.
		textImage.dispose();
	}

}
