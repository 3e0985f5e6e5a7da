/*
 * Supplies a JFace tree with its text and images from TreeObjectLabelProvider and its colors from
 * TreeObjectStyleAdapter. The adapter gives RGB values, and getColor turns them into SWT Colors
 * cached per RGB, so each color is made once. A null RGB yields null, which leaves the tree's
 * default color. dispose frees every cached color.
 */
package com.velretec.om.dialogs.customs;

import com.velretec.om.adapters.TreeObjectLabelProvider;
import com.velretec.om.adapters.TreeObjectStyleAdapter;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public class TreeLabelProvider extends LabelProvider implements IColorProvider {

	private final TreeObjectLabelProvider labelProvider;
	private final TreeObjectStyleAdapter colorProvider;
	private final Map<RGB, Color> colors = new HashMap<RGB, Color>();

	public TreeLabelProvider() {
		labelProvider = new TreeObjectLabelProvider(false, false);
		colorProvider = new TreeObjectStyleAdapter();
	}

	@Override
	public Color getForeground(Object element) {
		RGB color = colorProvider.getForeground(element);
		return color != null ? getColor(color) : null;
	}

	@Override
	public Color getBackground(Object element) {
		RGB color = colorProvider.getBackground(element);
		return color != null ? getColor(color) : null;
	}

	@Override
	public String getText(Object element) {
		return labelProvider.getLabel(element);
	}

	@Override
	public Image getImage(Object element) {
		return labelProvider.getImage(element);
	}

	@Override
	public void dispose() {
		for (Color c : colors.values()) {
			c.dispose();
		}
		colors.clear();
		super.dispose();
	}

	private Color getColor(RGB rgb) {
		Color c = colors.get(rgb);
		if (c == null) {
			// Colors are made on the current thread's Display, so lookups belong on the UI thread.
			c = new Color(Display.getCurrent(), rgb);
			colors.put(rgb, c);
		}
		return c;
	}
}
