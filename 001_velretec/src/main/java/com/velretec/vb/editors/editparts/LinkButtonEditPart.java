/*
 * Draws a button that points to a page, giving the figure the skin image, the model font and its
 * colour. The model takes the image size when an image is found. Font events swap the figure's
 * font and colour in place, other events go to the base class, and the label is the page name with
 * ".vd" removed.
 */
package com.velretec.vb.editors.editparts;

import com.velretec.om.utils.ColorCache;
import com.velretec.vb.figure.FramedTextFigure;
import com.velretec.vb.figure.GradientTextFigure;
import com.velretec.vb.model.LinkButton;
import com.velretec.vb.properties.model.FontProperties;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

/**
 * Rejestruje wygląd przycisku do przełączania okien wizualizacji.
 */
public class LinkButtonEditPart extends ComponentEditPart {

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Only the exact name "Font" is handled here, and its new value must be a FontProperties.
		if (evt.getPropertyName().equals("Font")) {
			FontProperties properties = (FontProperties) evt.getNewValue();
			((GradientTextFigure) getFigure()).setFont(properties.getFont());
			Color color = ColorCache.getColorFromRgb(properties.getColor());
			((GradientTextFigure) getFigure()).setTextColor(color);
		} else {
			super.propertyChange(evt);
		}
	}

	@Override
	protected String getLabel() {
		String pageName = ((LinkButton) getModel()).getPageName();
		String suffix = ".vd";
		// A page name of "main.vd" gives the label "main"; a name without the suffix is used as
		// is.
		if (pageName.endsWith(suffix)) {
			pageName = pageName.substring(0, pageName.length() - suffix.length());
		}
		return pageName;
	}

	@Override
	protected IFigure createComponentFigure() {
		FramedTextFigure framedTextFigure = new FramedTextFigure();
		LinkButton model = (LinkButton) getModel();
		Image image = getSkinImage(model.getSkin());
		if (image != null) {
			model.setSize(new Dimension(image.getBounds().width, image.getBounds().height));
		}
		framedTextFigure.setImage(image);
		FontProperties font = model.getFont();
		framedTextFigure.setFont(font.getFont());
		Color color = ColorCache.getColorFromRgb(font.getColor());
		framedTextFigure.setTextColor(color);
		registerResource(color);
		registerFigure(framedTextFigure);
		return framedTextFigure;
	}

}
