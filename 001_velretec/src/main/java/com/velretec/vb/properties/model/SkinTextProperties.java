/*
 * Describes a skin text element as font settings, an alignment and a draw2d position. It flattens
 * all three into one string map. toMap adds align, left and top to the font entries. loadFromMap
 * reads the font keys first, then alignment and position, keeping current values for missing keys.
 */
package com.velretec.vb.properties.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.draw2d.geometry.Point;

public class SkinTextProperties implements Serializable {

    private static final String TOP_PROP = "top";

    private static final String LEFT_PROP = "left";

    private static final String ALIGN_PROP = "align";

    private static final long serialVersionUID = 1190714030865741571L;

    private FontProperties fontProperties;

    private TextAlign align = TextAlign.LEFT;

    private Point position;

    private static Logger log = Logger.getLogger(SkinTextProperties.class);

    public SkinTextProperties() {
        // Both members start non-null, and toMap, loadFromMap and toString depend on that.
        position = new Point();
        fontProperties = new FontProperties();
    }

    public FontProperties getFontProperties() {
        return fontProperties;
    }

    public void setFontProperties(FontProperties fontProperties) {
        this.fontProperties = fontProperties;
    }

    public TextAlign getAlign() {
        return align;
    }

    public void setAlign(TextAlign align) {
        this.align = align;
    }

    public Point getPosition() {
        return position;
    }

    public void setPosition(Point position) {
        this.position = position;
    }

    public Map<String, String> toMap() {
        // The font map is copied into a new map before the extra keys are added; the font keys and
        // align, left and top never collide.
        Map<String, String> map = new HashMap<>(fontProperties.toMap());

        map.put(ALIGN_PROP, String.valueOf(align));
        map.put(LEFT_PROP, String.valueOf(position.x));
        map.put(TOP_PROP, String.valueOf(position.y));

        return map;
    }

    public void loadFromMap(Map<String, String> properties) {

        // we have to check a valid value
        fontProperties.loadFromMap(properties);

        // Font parsing runs first, so an exception from it leaves alignment and position
        // unchanged.
        if (properties.get(ALIGN_PROP) != null) {
            // Needs an exact constant name such as "LEFT"; anything else makes valueOf throw
            // IllegalArgumentException.
            align = TextAlign.valueOf(properties.get(ALIGN_PROP));
        } else {
            log.error("Not found justify text");
        }
        if (properties.get(LEFT_PROP) != null) {
            // Updates the existing Point in place, so anyone holding the result of getPosition
            // sees the change; a non-numeric value throws after alignment has already been
            // applied.
            position.x = Integer.valueOf(properties.get(LEFT_PROP));
        } else {
            log.error("Not found text position(x)");
        }

        if (properties.get(TOP_PROP) != null) {
            position.y = Integer.valueOf(properties.get(TOP_PROP));
        } else {
            log.error("Not found text position(y)");
        }

    }

    @Override
    public String toString() {
        return position.toString() + " " + align.toString() + " " + fontProperties.toString();
    }
}
