/*
 * Paints a dialog banner. The registered banner image is drawn flush against the right edge of the
 * dialog's shell. The title is drawn in the banner font and the subtitle in the dialog font, both
 * at fixed offsets and with transparent backgrounds.
 */
package com.velretec.om.dialogs;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;

class BannerPaintListener implements PaintListener {

	final CluDiscoveryDialog dialog;

	private final String title;

	private final String subtitle;

	BannerPaintListener(CluDiscoveryDialog dialog, String title, String subtitle) {
		this.dialog = dialog;
		this.title = title;
		this.subtitle = subtitle;
	}

	@Override
	public void paintControl(PaintEvent e) {

		Image image = JFaceResources.getImage("dialog_title_banner_image");

		GC gc = e.gc;
		// The x position is the shell width minus the image width, so a 500 px shell and a 120 px
		// image put the image at x 380.
		gc.drawImage(image, dialog.getShell().getSize().x - image.getBounds().width, 0);

		gc.setFont(JFaceResources.getBannerFont());
		gc.drawString(title, 6, 8, true);

		gc.setFont(JFaceResources.getDialogFont());
		gc.drawString(subtitle, 11, 31, true);

	}

}
