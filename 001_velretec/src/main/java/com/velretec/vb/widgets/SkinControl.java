/*
 * Base for simulator skin controls. It holds the parent composite, the bounds, a tag, the display
 * text and the last received value, and gives subclasses helpers for value substitution, decimal
 * trimming, aligned text drawing and redrawing. Subclasses supply getState, which is the value put
 * into action commands, along with paint, getModel and dispose.
 */
package com.velretec.vb.widgets;

import com.velretec.om.utils.ColorCache;
import com.velretec.vb.properties.model.SkinTextProperties;
import com.velretec.vb.properties.model.TextAlign;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

public abstract class SkinControl {

	protected Composite composite;
	private int index;
	private String tag;
	private Rectangle bounds;
	protected String text = "";
	protected String valueText = "";
	protected Color foreground;

	protected SkinControl(Composite parent) {
		this.composite = parent;
		// Only a ContainerSkin parent is told about the control; other parents are not.
		if (parent instanceof ContainerSkin) {
			((ContainerSkin) parent).addSkin(this);
		}
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public abstract String getState();

	public void setValue(String value) {
		this.valueText = value;
	}

	/**
	 * Regex-based, so only the first $value$ is replaced. For "SET $value$" with state "1", the
	 * result is "SET 1". template must be non-null.
	 */
	protected String substituteValue(String template) {
		return template.replaceFirst("\\$value\\$", getState());
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Truncates rather than rounds, to at most two decimals. "21.4567" gives "21.45", "3.1" stays
	 * "3.1", and "5" or "-1.234" do not match the pattern and are returned unchanged.
	 */
	protected String trimDecimals(String value) {
		if (value.matches("^\\d+\\.\\d+$")) {
			value = value.substring(0, Math.min(value.indexOf(".") + 3, value.length()));
		}
		return value;
	}

	public void setBounds(int x, int y, int width, int height) {
		this.bounds = new Rectangle(x, y, width, height);
	}

	/**
	 * Without bounds, the control is placed at 0,0. Otherwise x and y are kept and only the size
	 * changes. setBounds dispatches to subclass overrides, so a real button is resized too.
	 */
	protected void setSize(int width, int height) {
		if (bounds == null) {
			setBounds(0, 0, width, height);
		} else {
			bounds.setSize(width, height);
		}
	}

	public Rectangle getBounds() {
		return bounds;
	}

	public void mouseUp(MouseEvent e) {
	}

	public void mouseDown(MouseEvent e) {
	}

	public void mouseDoubleClick(MouseEvent e) {
	}

	protected boolean containsPoint(int x, int y) {
		// Precondition: bounds have been set.
		return bounds.contains(x, y);
	}

	/**
	 * SWT widgets may only be touched on the display thread, which is why the runnables call this
	 * method through syncExec. Disposed composites or parents are skipped.
	 */
	protected void redrawControl() {
		if (!composite.isDisposed()) {
			composite.redraw();
			composite.layout();
			if (!composite.getParent().isDisposed()) {
				composite.getParent().redraw();
				composite.getParent().layout();
			}
		}
	}

	protected Point drawAlignedText(GC gc, SkinTextProperties textProperties,
			String text) {
		if (text == null || text.isEmpty()) {
			return null;
		}
		gc.setFont(textProperties.getFontProperties().getFont());
		if (foreground != null) {
			gc.setForeground(foreground);
		}
		Point bounds = gc.stringExtent(text);
		int x = textProperties.getPosition().x;
		// The position's y is the vertical centre of the text. For CENTER alignment, position
		// (50,20) and an extent of 40x14, the text is drawn at (30,13), with a transparent
		// background.
		int y = textProperties.getPosition().y - bounds.y / 2;
		if (textProperties.getAlign() == TextAlign.LEFT) {
			x += 0;
		} else if (textProperties.getAlign() == TextAlign.CENTER) {
			x -= bounds.x / 2;
		} else if (textProperties.getAlign() == TextAlign.RIGHT) {
			x -= bounds.x;
		}
		gc
				.setForeground(ColorCache.getColor(textProperties
						.getFontProperties().getColor()));
		gc.drawText(text, x, y, true);
		return bounds;
	}

	/**
	 * Literal replace of every $value$, unlike substituteValue.
	 */
	protected String fillValue(String text, String value) {
		return text.replace("$value$", value);
	}

	public abstract void paint(GC gc);

	public abstract com.velretec.vb.simulator.skin.SkinControl getModel();

	public abstract void dispose();
}
