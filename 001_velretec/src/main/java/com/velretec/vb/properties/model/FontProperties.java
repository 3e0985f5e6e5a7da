/*
 * Keeps a text font's height, style and color, and converts them to and from a string map under
 * the fontName, height, style and color keys. The getters, setFontData and both map methods all
 * use the fixed family "Neo Sans Pro". toMap writes the color as "RGB {r, g, b}", which is the
 * form loadFromMap parses back. loadFromMap keeps the current value for any missing key.
 */
package com.velretec.vb.properties.model;

import com.velretec.om.utils.FontCache;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public class FontProperties implements Serializable {

    private static final String COLOR_PROP = "color";

    public static final String STYLE_PROP = "style";

    public static final String HEIGHT_PROP = "height";

    public static final String FONT_NAME_PROP = "fontName";

    /**
     * Created once when the class loads; its first FontData supplies the default height and style
     * that each new instance copies.
     */
    private static final Font DefaultFont = new Font(Display.getCurrent(), "Neo Sans Pro", 8, SWT.NORMAL);

    private static final FontData DefaultFontData = DefaultFont.getFontData()[0];

    private String fontName = "Neo Sans Pro";
    private int height = DefaultFontData.getHeight();
    private int style = DefaultFontData.getStyle();

    /**
     * The default text color is taken as an RGB from draw2d's light gray.
     */
    private RGB rgb = ColorConstants.lightGray.getRGB();

    private static final long serialVersionUID = 2230207187185374741L;

    private static Logger log = Logger.getLogger(FontProperties.class);

    public Font getFont() {
        // Height and style are the only instance values used here; the family is fixed.
        return FontCache.getFont("Neo Sans Pro", height, style);
    }

    public FontData getFontData() {
        return new FontData("Neo Sans Pro", height, style);
    }

    public void setFontData(FontData fontData) {
        // Only height and style are taken from the argument; its font name is replaced by the
        // fixed family.
        setFontValues("Neo Sans Pro", fontData.getHeight(), fontData.getStyle());
    }

    /**
     * Set font data (without changing color)
     *
     * @param fontName
     * @param height
     * @param style
     */
    private void setFontValues(String fontName, int height, int style) {
        this.fontName = fontName;
        this.height = height;
        this.style = style;
    }

    public RGB getColor() {
        return rgb;
    }

    public void setColor(RGB rgb) {
        this.rgb = rgb;
    }

    public Map<String, String> toMap() {

        Map<String, String> map = new HashMap<String, String>();
        map.put(FONT_NAME_PROP, "Neo Sans Pro");
        map.put(HEIGHT_PROP, String.valueOf(height));
        map.put(STYLE_PROP, String.valueOf(style));
        // A red color is written as "RGB {255, 0, 0}", the exact form that loadFromMap strips and
        // splits.
        map.put(COLOR_PROP, String.format("RGB {%1$d, %2$d, %3$d}", rgb.red, rgb.green, rgb.blue));

        return map;
    }

    public void loadFromMap(Map<String, String> properties) {

        // we have to check a valid value
        String fontNameValue = fontName;
        int heightValue = height;
        int styleValue = style;
        RGB rgbValue = rgb;

        if (properties.get(FONT_NAME_PROP) != null) {
            fontNameValue = properties.get(FONT_NAME_PROP);
        } else {
            log.error("Not found font name");
        }

        if (properties.get(HEIGHT_PROP) != null) {
            // A non-numeric height throws NumberFormatException before any field has changed,
            // because the fields are assigned only at the end.
            heightValue = Integer.valueOf(properties.get(HEIGHT_PROP));
        } else {
            log.error("Not found font height");
        }

        if (properties.get(STYLE_PROP) != null) {
            styleValue = Integer.valueOf(properties.get(STYLE_PROP));
        } else {
            log.error("Not found font style");
        }

        if (properties.get(COLOR_PROP) != null) {
            String colString = properties.get(COLOR_PROP);
            // get the data
            String colorCompString = colString.substring(5, colString.length() - 1);
            if (!colorCompString.isEmpty() && colorCompString.split(", ").length >= 3) {
                String[] colorComponents = colorCompString.split(", ");
                // rgbValue is a fresh copy, so the components are written into it without
                // touching the current RGB object.
                rgbValue = new RGB(rgb.red, rgb.green, rgb.blue);
                rgbValue.red = Integer.valueOf(colorComponents[0]);
                rgbValue.green = Integer.valueOf(colorComponents[1]);
                rgbValue.blue = Integer.valueOf(colorComponents[2]);
            } else {
                log.error("Not found all the color components");
            }
        } else {
            log.error("Not found color");
        }

        // The values are applied only after every present key has parsed, so an exception above
        // leaves the object unchanged.
        setFontValues("Neo Sans Pro", heightValue, styleValue);
        setColor(rgbValue);
    }

    @Override
    public String toString() {
        // Shows the stored name, the height and the RGB object's own text; style is not included.
        return fontName + ", " + height + ", " + rgb;
    }
}
