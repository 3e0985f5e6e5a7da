/*
 * Builds a two-text figure for a two-state button from its skin image, model font and text colour,
 * and keeps that figure current. When a skin image exists, the model is resized to it, so a 120x40
 * image sets the size to 120x40. Text events call refreshVisuals, which puts the first-state and
 * second-state texts into the figure. Font events replace the font and colour in place, and every
 * other event goes to the base class.
 */
package com.velretec.vb.editors.editparts;

import com.velretec.om.utils.ColorCache;
import com.velretec.vb.figure.DualTextFigure;
import com.velretec.vb.figure.TextFigure;
import com.velretec.vb.model.DiStateButton;
import com.velretec.vb.properties.model.FontProperties;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

/**
 * Rejestruje wygląd przełącznika.
 */
public class DiStateButtonEditPart extends ComponentEditPart {

	/**
	 * Set from the model font at creation; a later Font event applies its colour to the figure but
	 * does not update this field.
	 */
	private Color textColor;

	@Override
	protected IFigure createComponentFigure() {
		DualTextFigure dualTextFigure = new DualTextFigure();
		DiStateButton model = (DiStateButton) getModel();
		Image image = getSkinImage(model.getSkin());
		if (image != null) {
			model.setSize(new Dimension(image.getBounds().width, image.getBounds().height));
		}
		dualTextFigure.setImage(image);
		FontProperties font = model.getFont();
		dualTextFigure.setFont(font.getFont());
		textColor = ColorCache.getColorFromRgb(font.getColor());
		dualTextFigure.setTextColor(textColor);
		registerFigure(dualTextFigure);
		registerResource(textColor);
		return dualTextFigure;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		String propertyName = evt.getPropertyName();
		// Both text property names are matched ignoring case, while Font below needs an exact
		// match.
		if (propertyName.equalsIgnoreCase("Shape.Text")
				|| propertyName.equalsIgnoreCase("Shape.secondTextProp")) {
			refreshVisuals();
		} else if (evt.getPropertyName().equals("Font")) {
			FontProperties properties = (FontProperties) evt.getNewValue();
			((TextFigure) getFigure()).setFont(properties.getFont());
			Color color = ColorCache.getColorFromRgb(properties.getColor());
			((TextFigure) getFigure()).setTextColor(color);
			registerResource(color);
		} else {
			super.propertyChange(evt);
		}
	}

	@Override
	protected void refreshVisuals() {
		DualTextFigure figure = (DualTextFigure) getFigure();
		DiStateButton toggleButton = (DiStateButton) getModel();
		figure.setText(toggleButton.getText());
		figure.setSubtitle(toggleButton.getTextInSecondState());
		super.refreshVisuals();
	}
}
