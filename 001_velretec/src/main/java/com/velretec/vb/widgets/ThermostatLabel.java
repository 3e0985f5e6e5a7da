/*
 * A ButtonSkin variant for thermostats. It runs no actions: mouse down only switches the image
 * state, and mouse up restores it and shows a warning dialog. When showValue is set, paint adds
 * the current value as a bold Celsius reading, centred and sized to fit the control. The text
 * keeps only the part after "->".
 */
package com.velretec.vb.widgets;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.utils.FontCache;
import com.velretec.om.utils.save.AppContext;
import com.velretec.vb.properties.model.SkinTextProperties;
import com.velretec.vb.skin.ButtonControl;

import java.util.Map;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

public class ThermostatLabel extends ButtonSkin {

	public static final String DEGREE_SYMBOL = "\u00B0";

	private final boolean showValue;

	public ThermostatLabel(Composite parent, String text, ButtonControl model, String accessPath, boolean showTemperatureValue) {
		super(parent, text, model, accessPath);
		// Needed because ButtonSkin's constructor assigns the text field directly, bypassing this
		// override.
		setText(text);
		this.showValue = showTemperatureValue;
	}

	@Override
	public void mouseUp(MouseEvent e) {
		state = "normal";
		redrawControl();
		// Calls this class's private initStyle, which shows the dialog; a private method does not
		// override ButtonSkin's.
		initStyle();
	}

	@Override
	public void mouseDown(MouseEvent e) {
		state = "onClick";
		redrawControl();
	}

	private void initStyle() {
		CustomMessageDialog.showWarning(AppContext.getInstance().getShell(), Messages.common_lblInformation, Messages.message_thermostatconfigurenotavaibleinsimulator_lblMessage);
	}

	@Override
	public void setText(String text){
		if(text.contains("->")){
			// The -1 limit keeps empty parts, so "a->b" gives "b", "a->b->c" gives "b" and "a->"
			// gives "".
			text = text.split("->", -1)[1];
		}
		super.setText(text);
	}

	@Override
	public void paint(GC gc) {
		// super.paint draws the image and label first, and the temperature is drawn on top.
		super.paint(gc);
		drawFrame(gc);
	}

	private void drawFrame(GC gc) {
		if (model == null) {
			return;
		}
		PeripheryCLU peripheryCLU = ObjectManagerModel.getInstance().getPeripheryByAccessPath(text);
		if(showValue){
			drawTemperatureText(gc, model.getTextProperties(), peripheryCLU);
		}
	}

	private void drawTemperatureText(GC gc, SkinTextProperties textProperties, PeripheryCLU peripheryCLU) {

		// The shared font properties are changed temporarily; height and style are saved here and
		// restored at the end.
		Map<String, String> fontProperties = textProperties.getFontProperties().toMap();
		textProperties.getFontProperties().toMap().put("style", "1");
		String defaultHeight = fontProperties.get("height");
		String style = fontProperties.get("style");
		// Style "1" is SWT's bold flag.
		fontProperties.put("style", "1");
		textProperties.getFontProperties().loadFromMap(fontProperties);
		gc.setFont(textProperties.getFontProperties().getFont());
		if (foreground != null) {
			gc.setForeground(foreground);
		}
		if (valueText == null || valueText.equals("")) {
			// An empty value shows as 0.0 °C. valueText itself is overwritten, so the formatted
			// form persists.
			valueText = "0.0";
		} else {
			valueText = valueText.replace(",", ".");
			try {
				valueText = String.format("%.1f", Double.valueOf(valueText));
			} catch (NumberFormatException ex) {
				// A non-numeric status value is shown as received.
			}
			// %.1f follows the default locale and may produce a comma, hence the second
			// replacement. For example, "21,46" becomes "21.46", is formatted as "21.5" and is
			// shown as "21.5°C".
			valueText = valueText.replace(",", ".");
		}
		String temperatureText = valueText + DEGREE_SYMBOL + "C";
		fontProperties.put("height", fitFontSize(gc, getBounds(), textProperties, temperatureText));
		textProperties.getFontProperties().loadFromMap(fontProperties);
		gc.setFont(textProperties.getFontProperties().getFont());
		Point bounds = gc.stringExtent(temperatureText);
		// Centred in the control: x = (width − text width) / 2, and likewise for y.
		gc.drawText(temperatureText, (getBounds().width - bounds.x) / 2, (getBounds().height - bounds.y) / 2, true);

		fontProperties.put("height", defaultHeight);
		fontProperties.put("style", style);
		textProperties.getFontProperties().loadFromMap(fontProperties);
	}


	/**
	 * Tries sizes 200 down to 13 and returns the first one whose text width is under 90% of the
	 * control width; only width is checked. If none fits, it returns "12". The style entry must
	 * parse as an integer, and bounds must be set.
	 */
	private String fitFontSize(GC gc, Rectangle rectangle, SkinTextProperties textProperties, String str) {
		int width = rectangle.width;
		String fontName = textProperties.getFontProperties().toMap().get("fontName");
		String fontStyle = textProperties.getFontProperties().toMap().get("style");

		for(int size = 200; size > 12; --size) {
			gc.setFont(FontCache.getFont(fontName, size,
					Integer.valueOf(fontStyle).intValue()));
			if(gc.stringExtent(str).x < width * 0.9D) {
				return String.valueOf(size);
			}
		}
		return "12";
	}
}
