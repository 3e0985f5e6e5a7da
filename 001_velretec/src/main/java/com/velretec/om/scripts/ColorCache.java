package com.velretec.om.scripts;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public class ColorCache {

    // TODO check  is this map cleen up at the end of appliction ???
    private static Map<RGB, Color> colorCache = new HashMap<RGB, Color>();

    /**
     * One Color per RGB is shared through the static map. Must run on the UI thread, since
     * Display.getCurrent() is null elsewhere.
     */
    public Color getColor(final RGB rgb) {
        Color color = colorCache.get(rgb);
        if (color == null) {
            color = new Color(Display.getCurrent(), rgb);
            colorCache.put(rgb, color);
        }
        return color;
    }

}
