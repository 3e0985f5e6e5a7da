/*
 * SWT and Draw2D drawing helpers: createTextImage measures text on the current display, draws it
 * into an image of that size and returns a rotated copy, and drawRoundedCorners paints small black
 * point triangles into a figure's corners.
 */
package com.velretec.om.utils;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;

public class DrawingUtils {
	/**
	 * Must run on the UI thread, otherwise SWT.error throws. The caller owns and must dispose the
	 * returned image; the unrotated one is disposed here.
	 */
	public static Image createTextImage(String text, Font font,
			Color foreColor, Color backColor, int rotation) {

		Display device = Display.getCurrent();
		if (device == null) {
			SWT.error(SWT.ERROR_THREAD_INVALID_ACCESS);
		}

		GC gc = new GC(device);
		gc.setFont(font);
		Point extent = gc.textExtent(text);
		gc.dispose();
		Image image = new Image(device, extent.x, extent.y);
		gc = new GC(image);
		gc.setFont(font);
		gc.setForeground(foreColor);
		gc.setBackground(backColor);
		gc.drawText(text, 0, 0);
		
		Image rotatedImage = rotateImage(image, rotation);
		gc.dispose();
		image.dispose();
		return rotatedImage;
	}

	private static Image rotateImage(Image image, int degrees) {
		Display device = Display.getCurrent();
		if (device == null) {
			SWT.error(SWT.ERROR_THREAD_INVALID_ACCESS);
		}
		ImageData src = image.getImageData();
		ImageData dest = new ImageData(src.height, src.width, src.depth,
				src.palette);
		// When bit 0x80 of degrees is set, source pixel (x, y) goes to (y, width-1-x); otherwise
		// it goes to (height-1-y, x). For a 3x2 source, pixel (0,0) lands at (0,2) or at (1,0).
		boolean flipY = (degrees & 0x80) == 0x80;

		for (int srcY = 0; srcY < src.width; srcY++) {
			for (int srcX = 0; srcX < src.height; srcX++) {
				int destX = 0, destY = 0;
				if (flipY) {
					destX = srcX;
					destY = src.width - srcY - 1;
				} else {
					destX = src.height - srcX - 1;
					destY = srcY;
				}
				// The loop names are swapped: srcY walks the source width and srcX walks its
				// height.
				dest.setPixel(destX, destY, src.getPixel(srcY, srcX));
			}
		}
		return new Image(device, dest);
	}

	/**
	 * Coordinates ignore r.x and r.y. Going clockwise from top-left, the corners get black point
	 * triangles of 2, 3, 4 and 3 rows; 2 rows means points (0,0), (1,0) and (0,1).
	 */
	public static void drawRoundedCorners(Graphics graphics,
			org.eclipse.draw2d.geometry.Rectangle r) {
		graphics.setForegroundColor(ColorConstants.black);

		int height = 2;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < height - y; x++) {
				graphics.drawPoint(x, y);
			}
		}

		height++;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < height - y; x++) {
				graphics.drawPoint((r.width - x), y);
			}
		}

		height++;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < height - y; x++) {
				graphics.drawPoint((r.width - x), r.height - y);
			}
		}

		height--;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < height - y; x++) {
				graphics.drawPoint(x, (r.height - y));
			}
		}

	}
}
