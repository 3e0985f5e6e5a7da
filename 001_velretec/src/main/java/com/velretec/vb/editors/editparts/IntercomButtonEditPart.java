/*
 * Gives the intercom button a gradient figure drawn with its skin image, sizing the model to that
 * image when one is found. The button text, without a trailing ".vd", serves as its label.
 */
package com.velretec.vb.editors.editparts;

import com.velretec.vb.figure.DefaultGradientFigure;
import com.velretec.vb.model.IntercomButton;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Image;

/**
 * Rejestruje wygląd przycisku interkomu.
 */
public class IntercomButtonEditPart extends ComponentEditPart {

	@Override
	protected String getLabel() {
		String text = ((IntercomButton) getModel()).getText();
		String suffix = ".vd";
		// Only one trailing ".vd" is cut, so "door.vd" becomes "door" and "door.vd.vd" becomes
		// "door.vd"; text without the suffix is returned unchanged.
		if (text.endsWith(suffix)) {
			text = text.substring(0, text.length() - suffix.length());
		}
		return text;
	}

	@Override
	protected IFigure createComponentFigure() {
		DefaultGradientFigure defaultGradientFigure = new DefaultGradientFigure();
		IntercomButton model = (IntercomButton) getModel();
		Image image = getSkinImage(model.getSkin());
		if (image != null) {
			model.setSize(new Dimension(image.getBounds().width, image.getBounds().height));
		}
		defaultGradientFigure.setImage(image);
		registerFigure(defaultGradientFigure);
		return defaultGradientFigure;
	}

}
