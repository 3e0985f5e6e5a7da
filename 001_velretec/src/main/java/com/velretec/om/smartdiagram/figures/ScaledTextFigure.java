package com.velretec.om.smartdiagram.figures;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

/**
 * 
 * Figure displaying text with adjustable scale.
 * 
 */
public class ScaledTextFigure extends Figure {

	/** The text. */
	private String text;
	/** The font index. */
	private int fontIndex;
	/** The bold flag. */
	private boolean bold;
	/** The scale. */
	private float scale;

	/** Font family used by figure. */
	private static final String fontFamily = "Verdana"; //$NON-NLS-1$
	/** The bold font. */
	public static Font boldFont = new Font(Display.getCurrent(), fontFamily, 10,
			SWT.BOLD);
	/** The regular font. */
	private static Font regularFont = new Font(Display.getCurrent(), fontFamily,
			10, SWT.NORMAL);
	/** The small font. */
	private static Font smallFont = new Font(Display.getCurrent(), fontFamily,
			8, SWT.NORMAL);
	/** The tiny font. */
	private static Font tinyFont = new Font(Display.getCurrent(), fontFamily, 7,
			SWT.NORMAL);

	/**
	 * Instantiates a new ScaledTextFigure.
	 * 
	 * @param scale
	 *            the scale
	 */
	public ScaledTextFigure(final float scale) {
		// The scale is applied to both the text offset and the glyphs when painting.
		this.scale = scale;
	}

	@Override
	protected void paintFigure(final Graphics graphics) {
		graphics.setAntialias(SWT.ON);
		// Translating to the figure location makes the text position below relative to the figure.
		graphics.translate(getLocation());

		Font font;
		if (bold) {
			// The bold font is drawn in the current foreground colour; only the indexed fonts set
			// a colour.
			font = boldFont;
		} else {
			font = fontForIndex(fontIndex);
			graphics.setForegroundColor(colorForIndex(fontIndex));
		}
		graphics.setFont(font);

		// The scale comes after the translation, so the figure location is not scaled but the (2,
		// 2) offset is. Example: scale 0.5 puts the text 1 px in from each edge.
		graphics.scale(scale);
		graphics.drawText(text, new Point(2, 2));
		graphics.translate(getLocation().getNegated());
	}

	/**
	 * Sets the text.
	 * 
	 * @param newText
	 *            text
	 */
	public void setText(final String newText) {
		this.text = newText;
	}

	/**
	 * Sets the font index.
	 * 
	 * @param newFontIndex
	 *            the new font index
	 */
	public void setFontIndex(final int newFontIndex) {
		fontIndex = newFontIndex;
	}

	/**
	 * Sets the bold flag.
	 * 
	 * @param newBold
	 *            bold flag
	 */
	public void setBold(final boolean newBold) {
		bold = newBold;
	}

	/**
	 * @return scale
	 */
	public float getScale() {
		return scale;
	}

	/**
	 * Sets the scale.
	 * 
	 * @param newScale
	 *            scale
	 */
	public void setScale(final float newScale) {
		scale = newScale;
	}

	/**
	 * Selects font for given index.
	 * 
	 * @param i
	 *            the index
	 * @return the font
	 */
	public static Font fontForIndex(final int i) {
		// Indexes 0 and 1 give the 10 pt font, 2 the 8 pt font, and 3 or any other value, negative
		// included, the 7 pt font.
		switch (i) {
		case 0:
		case 1:
			return regularFont;
		case 2:
			return smallFont;
		case 3:
		default:
			return tinyFont;
		}
	}

	/**
	 * Selects font color for given index.
	 * 
	 * @param i
	 *            the index
	 * @return the color
	 */
	private static Color colorForIndex(final int i) {
		// Mirrors fontForIndex: black for 0 and 1, gray for 2, light gray for everything else.
		switch (i) {
		case 0:
			return ColorConstants.black;
		case 1:
			return ColorConstants.black;
		case 2:
			return ColorConstants.gray;
		case 3:
		default:
			return ColorConstants.lightGray;
		}
	}
}
