/*
 * Draws a statistics button as a gradient text figure with the skin image, the model's font and
 * its text colour, sizing the model to the image when one is found. Font events update the
 * figure's font and colour in place and register the new colour, and every other event goes to the
 * base class.
 */
package com.velretec.vb.editors.editparts;

import com.velretec.om.utils.ColorCache;
import com.velretec.vb.figure.GradientTextFigure;
import com.velretec.vb.model.StatisticButton;
import com.velretec.vb.properties.model.FontProperties;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

public class StatisticButtonEditPart extends ComponentEditPart {

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Only an exact "Font" name is handled, and the event's new value must be a FontProperties
		// or the cast fails.
		if (evt.getPropertyName().equals("Font")) {
			FontProperties properties = (FontProperties) evt.getNewValue();
			((GradientTextFigure) getFigure()).setFont(properties.getFont());
			Color color = ColorCache.getColorFromRgb(properties.getColor());
			((GradientTextFigure) getFigure()).setTextColor(color);
			registerResource(color);
		} else {
			super.propertyChange(evt);
		}
	}

	@Override
	protected IFigure createComponentFigure() {
		GradientTextFigure gradientTextFigure = new GradientTextFigure();
		StatisticButton model = (StatisticButton) getModel();
		Image image = getSkinImage(model.getSkin());
		if (image != null) {
			model.setSize(new Dimension(image.getBounds().width, image.getBounds().height));
		}
		gradientTextFigure.setImage(image);
		FontProperties font = model.getFont();
		gradientTextFigure.setFont(font.getFont());
		Color color = ColorCache.getColorFromRgb(font.getColor());
		gradientTextFigure.setTextColor(color);
		registerResource(color);
		registerFigure(gradientTextFigure);
		return gradientTextFigure;
	}

}
