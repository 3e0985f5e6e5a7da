/*
 * Draws the discovery dialog's header strip on each paint. The banner image is aligned to the
 * shell's right edge, the title uses the banner font and the subtitle uses the dialog font, both
 * at fixed offsets with a transparent background.
 */
package com.velretec.om.dialogs;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;

class CluDiscoveryPaintListener implements PaintListener 
{
	final CluDiscoveryDialog dialog;
	private final String title;
	private final String subtitle;


	CluDiscoveryPaintListener(CluDiscoveryDialog cluDiscoveryDialog, String title, String subtitle) 
	{
		dialog = cluDiscoveryDialog;
		this.title = title;
		this.subtitle = subtitle;
	}

	@Override
	public void paintControl(final PaintEvent e) 
	{
        Image banner = JFaceResources.getImage("dialog_title_banner_image");
        GC gc = e.gc;
        // x is the shell width minus the image width; for example, a 500-pixel shell and a
        // 120-pixel image place the image at x = 380.
        gc.drawImage(banner, dialog.getShell().getSize().x - banner.getBounds().width, 0);
        gc.setFont(JFaceResources.getBannerFont());
        gc.drawString(title, 6, 8, true);
        gc.setFont(JFaceResources.getDialogFont());
        gc.drawString(subtitle, 11, 31, true);
	}
}
