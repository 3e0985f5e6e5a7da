/*
 * Draws a thermostat button as a temperature figure with the skin image, the model font and
 * colour, and a flag for whether the temperature is shown. The model takes the image size when an
 * image is found. Font and showTemperature events update the figure in place, and the label is
 * derived from the model text.
 */
package com.velretec.vb.editors.editparts;

import com.velretec.om.utils.ColorCache;
import com.velretec.vb.figure.GradientTextFigure;
import com.velretec.vb.figure.TemperatureFigure;
import com.velretec.vb.model.ThermostatButton;
import com.velretec.vb.properties.model.FontProperties;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

/**
 * Rejestruje wygląd przycisku termostatu.
 */
public class ThermostatButtonEditPart extends ComponentEditPart {
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("Font")) {
			FontProperties properties = (FontProperties) evt.getNewValue();
			((GradientTextFigure) getFigure()).setFont(properties.getFont());
			Color color = ColorCache.getColorFromRgb(properties.getColor());
			((GradientTextFigure) getFigure()).setTextColor(color);
		} else if (evt.getPropertyName().equals("showTemperature")) {
			// The new value must be a Boolean, and it is passed straight to the figure.
			Boolean showTemperature = (Boolean) evt.getNewValue();
			((TemperatureFigure) getFigure()).setShowTemperature(showTemperature);
		} else {
			super.propertyChange(evt);
		}
	}

	@Override
	protected String getLabel() {
		String text = ((ThermostatButton) getModel()).getText();
		// Text containing "->" keeps only the part after the first arrow and before any second
		// one, then a trailing ".vd" is cut, so "Home->Living.vd" gives "Living".
		if (text.contains("->")) {
			text = text.split("->", -1)[1];
		}
		String suffix = ".vd";
		if (text.endsWith(suffix)) {
			text = text.substring(0, text.length() - suffix.length());
		}
		return text;
	}

	@Override
	protected IFigure createComponentFigure() {
		ThermostatButton model = (ThermostatButton) getModel();
		TemperatureFigure temperatureFigure = new TemperatureFigure();
		temperatureFigure.setShowTemperature(model.isShowTemperature());
		Image image = getSkinImage(model.getSkin());
		if (image != null) {
			model.setSize(new Dimension(image.getBounds().width, image.getBounds().height));
		}
		temperatureFigure.setImage(image);
		FontProperties font = model.getFont();
		temperatureFigure.setFont(font.getFont());
		Color color = ColorCache.getColorFromRgb(font.getColor());
		temperatureFigure.setTextColor(color);
		registerResource(color);
		registerFigure(temperatureFigure);
		return temperatureFigure;
	}

}
