/*
 * Paints the label's text as an image using the shell's colors, but only while the owning
 * monitor's labelVisible is set. Otherwise the label keeps its normal painting.
 */
package com.velretec.om.dialogs.clufeatures;

import com.velretec.om.utils.DrawingUtils;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Label;

class LabelPaintListener implements PaintListener {
	final FeatureMonitorComposite owner;

	LabelPaintListener(FeatureMonitorComposite featureMonitorComposite) {
		this.owner = featureMonitorComposite;
	}

	@Override
	public void paintControl(final PaintEvent e) {
		if (!owner.labelVisible) {
			return;
		}
		Image textImage = DrawingUtils.createTextImage(((Label) e.getSource()).getText(),
				e.gc.getFont(), owner.getShell().getForeground(), owner.getShell().getBackground(), 128);
		e.gc.drawImage(textImage, 0, 0);
		// Each paint creates one image and disposes it straight after drawing.
		textImage.dispose();
	}
}
