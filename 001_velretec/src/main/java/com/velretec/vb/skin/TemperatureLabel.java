/*
 * Shows a temperature reading as a button skin. The reading is centred, with one decimal and "°C",
 * and its font size is fitted to the skin's width. Clicking only changes the drawn state. Leaving
 * the skin with the mouse resets it and shows a warning dialog instead of a configuration step.
 */
package com.velretec.vb.skin;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.FontFactory;
import com.velretec.vb.clu.control.StandardButtonControl;
import com.velretec.vb.properties.model.SkinTextProperties;

import java.util.Map;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

public class TemperatureLabel extends ButtonSkin {
    public static final String DEGREE_SYMBOL = "\u00B0";

    private final boolean showTemperature;

    public TemperatureLabel(Composite parent, String joint, StandardButtonControl btnConfig, String skinDir, boolean showTemp) {
        super(parent, joint, btnConfig, skinDir);

        // Runs before showTemperature is assigned, so only the label text is set at this point.
        updateText(joint);

        showTemperature = showTemp;
    }

    @Override
    public void mouseExit(MouseEvent event) {
        state = "normal";
        redraw();
        // The warning dialog opens on every mouse exit, after the skin has gone back to its normal
        // state.
        initBackground();
    }

    @Override
    public void mouseClick(MouseEvent event) {
        state = "onClick";
        redraw();
    }

    private void initBackground() {
        MessageBox2.showWarning(AppContext.getInstance().getShell(), Messages.common_lblInformation,
                Messages.message_thermostatconfigurenotavaibleinsimulator_lblMessage);
    }

    @Override
    public void updateText(String newText) {
        if (newText.contains("->")) {
            // With limit -1, trailing empty parts are kept, so "a->b" shows "b", "a->" shows an
            // empty text, and "a->b->c" shows only "b".
            String[] splitted = newText.split("->", -1);
            newText = splitted[1];
        }

        super.updateText(newText);
    }

    @Override
    public void paint(GC gc) {
        super.paint(gc);
        drawState(gc);
    }

    private void drawState(GC gc) {
        // Nothing extra is drawn until a model has been set.
        if (model == null) {
            return;
        }
        PeripheryCLU periphery = ObjectManagerModel.getInstance().getPeripheryByAccessPath(text);

        // The temperature text is drawn only when the constructor was asked to show it.
        if (showTemperature) {
            SkinTextProperties texProps = model.getTextProperties();
            drawTemperatureText(gc, texProps, periphery);
        }


    }

    private void drawTemperatureText(GC gc, SkinTextProperties textProperties, PeripheryCLU clu) {

        Map<String, String> attributes = textProperties.getStyle().getAttributes();

        // The original height and style are read before the style is forced, and put back at the
        // end so fitting does not leave the shared style resized or bold.
        String height = attributes.get("height");
        String style = attributes.get("style");
        // The style is forced on both the style's own map and the local reference before the first
        // font is taken from it.
        textProperties.getStyle().getAttributes().put("style", "1");

        attributes.put("style", "1");
        textProperties.getStyle().setAttributes(attributes);
        gc.setFont(textProperties.getStyle().getFont());

        if (color != null) {
            gc.setForeground(color);
        }

        if ((reading != null) && !"".equals(reading)) {
            // Commas are turned into dots before parsing, and again after formatting, because %.1f
            // follows the default locale. For example "21,456" becomes "21.456", then "21.5" (or
            // "21,5"), then "21.5", and is drawn as "21.5°C".
            reading = reading.replace(",", ".");
            try {
                reading = String.format("%.1f", Double.valueOf(reading));
            } catch (NumberFormatException ex) {
                // A non-numeric status value ("timeout", "error") is shown as received.
            }
            reading = reading.replace(",", ".");
        } else {
            // A missing or empty reading is drawn as "0.0°C".
            reading = "0.0";
        }

        String txt = reading + DEGREE_SYMBOL + "C";
        String fittedFont = fitFontSize(gc, getBounds(), textProperties, txt);
        attributes.put("height", fittedFont);
        textProperties.getStyle().setAttributes(attributes);
        gc.setFont(textProperties.getStyle().getFont());

        Point s = gc.stringExtent(txt);
        // Integer division centres the text; a 100 px wide box with 60 px of text starts at x =
        // 20.
        gc.drawText(txt, (getBounds().width() - s.x) / 2, (getBounds().height() - s.y) / 2, true);

        attributes.put("height", height);
        attributes.put("style", style);
        textProperties.getStyle().setAttributes(attributes);
    }

    private String fitFontSize(GC gc, Rectangle bounds, SkinTextProperties textProperties, String text2) {
        String face = (String) textProperties.getStyle().getAttributes().get("fontName");
        String style = (String) textProperties.getStyle().getAttributes().get("style");
        // Heights are tried from 200 down to 13, and the first whose text is narrower than 90% of
        // the bounds wins. A 100 px wide box needs text under 90 px. When none fits, "12" is
        // returned. The style attribute must be an integer string.
        for (int height = 200; height > 12; height--) {
            gc.setFont(FontFactory.createFont(face, height, Integer.valueOf(style)));
            int len = gc.stringExtent(text2).x;
            if (len < bounds.width * 0.9d) {
                return String.valueOf(height);
            }
        }
        return "12";
    }

}
