/*
 * Caches SWT fonts in one lazily created JFace FontRegistry, keyed by name, height and style, so
 * equal requests reuse a registered font instead of building new ones.
 */
package com.velretec.om.utils;

import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;

public class FontCache {

	private static FontRegistry registry;

	private static FontRegistry getRegistry() {
		if (registry == null) {
			registry = new FontRegistry();
		}
		return registry;
	}

	/**
	 * The key is "name-height-style", so Sans, 10, 1 gives "Sans-10-1". A missing or disposed
	 * font, or one whose first FontData differs from the request, is registered again under the
	 * same key.
	 */
	public static Font getFont(String fontName, int height, int style) {
		Font result = null;
		String fontId = buildFontKey(fontName, height, style);
		result = getRegistry().get(fontId);
		if (result != null && !result.isDisposed()) {
			FontData fontData = result.getFontData()[0];
			if (!fontName.equals(fontData.getName())
					|| fontData.getHeight() != height
					|| fontData.getStyle() != style) {
				getRegistry().put(fontId, new FontData[] { new FontData(fontName, height, style) });
				result = getRegistry().get(fontId);
				FontData fontData2 = result.getFontData()[0];
			}
		} else {
			getRegistry().put(fontId, new FontData[] { new FontData(fontName, height, style) });
			result = getRegistry().get(fontId);
		}
		return result;
	}

	private static String buildFontKey(String fontName, int height, int style) {
		StringBuilder sb = new StringBuilder();
		sb.append(fontName).append("-").append(height).append("-")
				.append(style);
		return sb.toString();
	}

	public static Font getFont(FontData fontData) {
		return getFont(fontData.getName(), fontData.getHeight(),
				fontData.getStyle());
	}
}
