/*
 * Paints the standard GEF grid in a very light gray (RGB 245, 245, 245) taken from one static
 * cached color.
 */
package com.velretec.scriptbuilder.editor;

import com.velretec.om.utils.ColorCache;

import org.eclipse.draw2d.Graphics;
import org.eclipse.gef.editparts.GridLayer;
import org.eclipse.swt.graphics.Color;

public class ScriptGridLayer extends GridLayer {
	
	@SuppressWarnings("deprecation")
	private static final Color gridColor = ColorCache.getColor(245, 245, 245);
	
	protected void paintGrid(Graphics g) {
		// Set before delegating so the lines drawn by the superclass use this color.
		g.setForegroundColor(gridColor);
		super.paintGrid(g);
	}
}
